/*
 * Holds one gallery image's id, path, category id, date-time and name as public strings, each
 * initialised empty.
 */
package com.syrodex.gallery;

public class GalleryData {
	
	public String ImageId="",ImagePath="",ImageCategoryId="",ImageDateTime="",ImageName="";
	
}
