/*
 * Holder for one achievement or scheme entry; every field starts empty rather than null.
 */
package com.syrodex.archieve;

import java.util.ArrayList;

public class ArchieveData {
	public String ArchieveId = "";
	public String ArchieveTitle = "";
	public String ArchieveImage = "";
	public String ArchieveDescription = "";
	public String ArchieveLinks = "";
	public String ArchieveDateTime = "";
	/**
	 * Holds bare image names; both screens put the upload base address in front.
	 */
	public ArrayList<String> AchievementImageList = new ArrayList<String>();
}
