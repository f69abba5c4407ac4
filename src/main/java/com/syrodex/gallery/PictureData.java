/*
 * Holds one picture's text fields, each defaulting to empty, and PictureList, whose first entry
 * PicturesGridAdapter appends to the upload URL.
 */
package com.syrodex.gallery;

import java.util.ArrayList;

public class PictureData
{
	public String				PictureId	= "";
	public String				PictureTitle	= "";
	public String				PictureDesc	= "";
	public String				PictureCatId	= "";
	public String				PictureName	= "";
	public String				PictureDateTime	= "";
	public ArrayList<String>	PictureList	= new ArrayList<String>();
}
