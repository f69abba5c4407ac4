/*
 * Plain holder for one speech's fields; each starts as an empty string rather than null.
 */
package com.syrodex.speeches;

public class SpeechData {
	
	public String SpeechId		= "";
	public String SpeechTitle 	= "";
	public String SpeechDescription = "";
	public String SpeechDateTime 	= "";
	public String SpeechLink            	= "";
	public String SpeechVenue			= "";
	public String SpeechDate			= "";
	

}
