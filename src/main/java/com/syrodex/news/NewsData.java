/*
 * A plain holder for one news item, with text fields defaulting to empty strings and image names
 * to an empty list.
 */
package com.syrodex.news;

import java.util.ArrayList;

public class NewsData
{
	public String NewsId = "", NewsTitle = "", NewsImage = "", NewsDescription = "", NewsLinks = "", NewsDateTime = "";
	public ArrayList<String> NewsImageList = new ArrayList<String> ();
}
