/*
 * Checks JsonParser.eventsListParser on envelopes laid out like the feed's: status and data both
 * carried as JSON text. Records are read only under status 1 with the found message, and parsing
 * stops at the first item that lacks a key.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.syrodex.events.EventsData;
import com.syrodex.web_feeds.JsonParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

public class JsonParserTest {

	static JSONObject event(String id) throws Exception {
		// Every value is a string, as in the served feed; all_images is itself JSON text of a
		// two-name array.
		return new JSONObject().put("id", id).put("title", "Event " + id).put("start_date", "100").put("end_date", "200")
				.put("desc", "d").put("venue", "v").put("links", "").put("date_time", "50")
				.put("all_images", new JSONArray().put("a.png").put("b.png").toString());
	}

	static String envelope(String status, String message, JSONArray data) throws Exception {
		String statusText = new JSONObject().put("status", status).put("status_msg", message).toString();
		// Status and data are serialized to strings before being put in the outer object, matching
		// the feed's envelope.
		return new JSONObject().put("status", statusText).put("data", data.toString()).toString();
	}

	@Test
	public void recordsAreReadOnlyUnderStatusOneWithRecordsFound() throws Exception {
		JSONArray data = new JSONArray().put(event("1")).put(event("2"));
		ArrayList<EventsData> events = JsonParser.eventsListParser(envelope("1", "Records found!", data));
		assertEquals(2, events.size());
		assertEquals("Event 2", events.get(1).EventsTitle);
		assertEquals("b.png", events.get(0).EventsImagesList.get(1));
		// A "No records found!" message, a status of 0, or text that is not JSON each give an
		// empty list rather than an exception.
		assertTrue(JsonParser.eventsListParser(envelope("1", "No records found!", data)).isEmpty());
		assertTrue(JsonParser.eventsListParser(envelope("0", "Records found!", data)).isEmpty());
		assertTrue(JsonParser.eventsListParser("not json").isEmpty());
	}

	@Test
	public void anItemMissingAKeyEndsTheListThere() throws Exception {
		JSONObject broken = event("2");
		broken.remove("venue");
		// Item 2 lacks venue, so parsing ends there: item 1 is kept and item 3, though complete,
		// is dropped.
		JSONArray data = new JSONArray().put(event("1")).put(broken).put(event("3"));
		ArrayList<EventsData> events = JsonParser.eventsListParser(envelope("1", "Records found!", data));
		assertEquals(1, events.size());
		assertEquals("1", events.get(0).EventsId);
	}
}
