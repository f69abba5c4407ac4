/*
 * Holds one event from the feed. Every string field starts as an empty string and EventsImagesList
 * starts as an empty list, so a fresh instance holds no nulls.
 */
package com.syrodex.events;

import java.util.ArrayList;

public class EventsData {
	public String EventsId="";
	public String EventsTitle="";
	public String EventsStart_DateTime="";
	public String EventsEnd_DateTime="";
	public String EventsDescription="";
	public String EventsVenue="";
	public String EventsLinks="";
	public String EventsImage="";
	public String EventsDateTime="";
	public ArrayList<String> EventsImagesList;
	
	public EventsData() {
		EventsImagesList=new ArrayList<String>();
	}
}
