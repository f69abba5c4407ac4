/*
 * Stand-in for the app's feed server, which is out of reach here. It serves the records of
 * stubs/feeds.json through the same API calls and envelope as the real feeds, counts votes, keeps
 * submitted messages and serves the placeholder images of stubs/uploads. The app reaches it as its
 * HTTP proxy (http.proxyHost/http.proxyPort), so requests carry the whole URL and are routed by host
 * and path.
 */
package com.syrodex.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedServer {
	static final String RECORDS_FOUND = "Records found!";
	/** Record fields given in feeds.json as offsets in days from the server's start. */
	static final List<String> TIME_FIELDS = List.of("start_date", "end_date", "date_time", "date");

	static HttpServer server;
	/** The records served; a test may swap a feed's records. */
	public static JSONObject feeds;
	static long startSeconds;
	/** Feedback and write-me messages that were accepted, newest last. */
	public static final List<Map<String, String>> messages = new ArrayList<>();

	/** Starts the server on the proxy port once; later calls do nothing. */
	public static synchronized void start() throws IOException, JSONException {
		if (server != null)
			return;
		startSeconds = System.currentTimeMillis() / 1000;
		feeds = new JSONObject(new String(Files.readAllBytes(new File("stubs/feeds.json").toPath()), StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
		server.createContext("/", FeedServer::handle);
		server.start();
	}

	static void handle(HttpExchange exchange) throws IOException {
		try {
			URI uri = exchange.getRequestURI();
			String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
			String path = uri.getPath();
			int uploads = path.indexOf("/admin/uploads/");
			if (uploads >= 0) {
				File image = new File("stubs/uploads", path.substring(uploads + "/admin/uploads/".length()));
				if (image.isFile())
					send(exchange, 200, "image/png", Files.readAllBytes(image.toPath()));
				else
					send(exchange, 404, "text/plain", new byte[0]);
				return;
			}
			String answer = answer(host + path, query(uri.getRawQuery()), query(body(exchange)));
			if (answer == null)
				send(exchange, 404, "text/plain", new byte[0]);
			else
				send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
		} catch (JSONException e) {
			send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	/** The envelope for one call, or null for a call this server does not offer. */
	static synchronized String answer(String call, Map<String, String> query, Map<String, String> form) throws JSONException {
		long now = System.currentTimeMillis() / 1000;
		switch (call) {
		case "events-host.example/admin_area/api/api.php/getUpcomingEvents":
		case "events-host.example/admin_area/api/api.php/getPreEvents":
			boolean upcoming = call.endsWith("getUpcomingEvents");
			JSONArray events = new JSONArray();
			for (JSONObject event : records("events")) {
				if ((Long.parseLong(event.getString("start_date")) > now) == upcoming)
					events.put(event);
			}
			return list(events);
		case "content.example/api/api.php/getAchieve":
			return list(recordArray("achievements"));
		case "content.example/api/api.php/getScheme":
			return list(recordArray("schemes"));
		case "media.example/api/api.php/getNews":
			return list(recordArray("news"));
		case "media.example/app_admin/api/api.php/getGalleryCategories":
			return list(recordArray("categories"));
		case "media.example/app_admin/api/api.php/getGalleryPictures":
			JSONArray pictures = new JSONArray();
			for (JSONObject picture : records("pictures")) {
				if (picture.getString("cat_id").equals(query.get("cat_id")))
					pictures.put(picture);
			}
			return list(pictures);
		case "content.example/api/api.php/getPolls":
			return list(recordArray("polls"));
		case "content.example/api/api.php/getSpeeches":
			return list(recordArray("speeches"));
		case "uploads-host.example/site_admin/api/api.php/getUpdates":
			return list(recordArray("updates"));
		case "content.example/api/api.php/setPoll":
			JSONArray polls = feeds.getJSONArray("polls");
			for (int i = 0; i < polls.length(); i++) {
				JSONObject poll = polls.getJSONObject(i);
				if (poll.getString("id").equals(form.get("poll_id")) && ("yes".equals(form.get("answer")) || "no".equals(form.get("answer")))) {
					poll.put(form.get("answer"), poll.getInt(form.get("answer")) + 1);
					return envelope("1", "Thank you, your vote has been counted!", new JSONArray());
				}
			}
			return envelope("0", "No such poll to vote on!", new JSONArray());
		case "content.example/api/api.php/setFeedback":
			return keep(form, "poll_id", "name", "subject", "contact", "email", "desc");
		case "content.example/api/api.php/setWriteMe":
			return keep(form, "name", "subject", "contact", "desc");
		default:
			return null;
		}
	}

	/** Keeps the message when every given field is present and not blank. */
	static String keep(Map<String, String> form, String... fields) throws JSONException {
		for (String field : fields) {
			if (form.get(field) == null || form.get(field).trim().isEmpty())
				return envelope("0", "Please fill in " + field + "!", new JSONArray());
		}
		messages.add(form);
		return envelope("1", "Message received!", new JSONArray());
	}

	static String list(JSONArray data) throws JSONException {
		if (data.length() == 0)
			return envelope("0", "No records found!", data);
		return envelope("1", RECORDS_FOUND, data);
	}

	/** The feed's layout: "status" and "data" both carry JSON text, not nested JSON. */
	static String envelope(String status, String message, JSONArray data) throws JSONException {
		JSONObject statusObject = new JSONObject().put("status", status).put("status_msg", message);
		return new JSONObject().put("status", statusObject.toString()).put("data", data.toString()).toString();
	}

	static JSONArray recordArray(String feed) throws JSONException {
		return new JSONArray(records(feed));
	}

	/**
	 * The feed's records as the app reads them: every value a string, image lists as JSON text and
	 * times as Unix seconds.
	 */
	static List<JSONObject> records(String feed) throws JSONException {
		List<JSONObject> records = new ArrayList<>();
		JSONArray source = feeds.getJSONArray(feed);
		for (int i = 0; i < source.length(); i++) {
			JSONObject record = source.getJSONObject(i);
			JSONObject out = new JSONObject();
			for (Iterator<String> keys = record.keys(); keys.hasNext();) {
				String key = keys.next();
				Object value = record.get(key);
				if (TIME_FIELDS.contains(key) && value instanceof Number)
					value = startSeconds + Math.round(((Number) value).doubleValue() * 86400);
				out.put(key, String.valueOf(value));
			}
			records.add(out);
		}
		return records;
	}

	static Map<String, String> query(String encoded) {
		Map<String, String> values = new HashMap<>();
		if (encoded == null || encoded.isEmpty())
			return values;
		for (String pair : encoded.split("&")) {
			int equals = pair.indexOf('=');
			String name = equals < 0 ? pair : pair.substring(0, equals);
			String value = equals < 0 ? "" : pair.substring(equals + 1);
			values.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return values;
	}

	static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		in.transferTo(bytes);
		return bytes.toString(StandardCharsets.UTF_8);
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
