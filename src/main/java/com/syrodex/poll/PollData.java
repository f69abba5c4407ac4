/*
 * Holds one poll as public string fields, each starting empty, read by the poll screens and the
 * list adapter.
 */
package com.syrodex.poll;

public class PollData {
	public String PollId = "";
	public String PollQuestion = "";
	public String PollDate = "";
	public String PollGraph = "";
	public String Poll_Yes = "";
	public String Poll_No = "";
	public String PollDateTime = "";
}
