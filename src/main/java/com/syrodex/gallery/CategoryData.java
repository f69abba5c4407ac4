/*
 * Holds one gallery category's id, name, date-time and cover image name as public strings, each
 * initialised empty.
 */
package com.syrodex.gallery;

public class CategoryData {
	
	public String CategoryId="",CategoryName="",CategoryDateTime="",CategoryCoverImage="";
	
}
