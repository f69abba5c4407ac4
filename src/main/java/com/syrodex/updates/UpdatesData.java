/*
 * Plain holder for one update's text fields, each defaulting to an empty string, plus its list of
 * image file names.
 */
package com.syrodex.updates;

import java.util.ArrayList;

public class UpdatesData {

	public String UpdateId = "";
	public String UpdateTitle = "";
	public String UpdateImage = "";
	public String UpdateDescription = "";
	public String UpdateLinks = "";
	public String UpdateDateTime = "";
	public ArrayList<String> UpdatesImageList = new ArrayList<String>();
}
