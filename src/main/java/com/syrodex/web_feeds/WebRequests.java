/*
 * Builds feed URLs, sends them over HttpURLConnection, and hands the response text either to
 * JsonParser for the list calls or to status for the form submissions. The get methods issue a
 * plain GET. The set methods form-encode their fields through post and read a status object from
 * the reply. Both paths go through read, which buffers the whole body as UTF-8. Every call blocks
 * on the network, so it must run off the UI thread.
 */
package com.syrodex.web_feeds;

import android.content.Context;

import com.syrodex.archieve.ArchieveData;
import com.syrodex.events.EventsData;
import com.syrodex.gallery.CategoryData;
import com.syrodex.gallery.PictureData;
import com.syrodex.image_downloader.Utils;
import com.syrodex.news.NewsData;
import com.syrodex.poll.PollData;
import com.syrodex.speeches.SpeechData;
import com.syrodex.updates.UpdatesData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Talks to the feed server. Lists come back through JsonParser; the set calls read the status
 * object of the same envelope.
 */
public class WebRequests {
	/**
	 * Endpoint names are appended directly to these bases, so each base ends with a slash.
	 */
	static final String CONTENT_API = "http://content.example/api/api.php/";
	static final String MEDIA_API = "http://media.example/api/api.php/";
	static final String GALLERY_API = "http://media.example/app_admin/api/api.php/";
	static final String UPDATES_API = "http://uploads-host.example/site_admin/api/api.php/";

	/**
	 * Events and achievements take the full URL from the caller. The context parameter is not used
	 * by any method here.
	 */
	public static ArrayList<EventsData> getEventsData(Context context, String url) throws IOException {
		return JsonParser.eventsListParser(get(url));
	}

	public static ArrayList<ArchieveData> getAchievementData(Context context, String url) throws IOException {
		return JsonParser.archieveListParser(get(url));
	}

	public static ArrayList<NewsData> getNewsData(Context context) throws IOException {
		return JsonParser.newsListParser(get(MEDIA_API + "getNews"));
	}

	public static ArrayList<CategoryData> getGalleryCategoryData(Context context) throws IOException {
		return JsonParser.categoryListParser(get(GALLERY_API + "getGalleryCategories"));
	}

	public static ArrayList<PictureData> getGalleryPicturesData(Context context, String categoryId) throws IOException {
		// The category id is URL-encoded so characters such as & or spaces cannot break the query;
		// for example, "a b" is sent as a+b.
		return JsonParser.pictureListParser(get(GALLERY_API + "getGalleryPictures?cat_id=" + URLEncoder.encode(categoryId, "UTF-8")));
	}

	public static ArrayList<PollData> getPollData(Context context) throws IOException {
		return JsonParser.pollsListParser(get(CONTENT_API + "getPolls"));
	}

	public static ArrayList<UpdatesData> getUpdatesData(Context context) throws IOException {
		return JsonParser.updateListParser(get(UPDATES_API + "getUpdates"));
	}

	public static ArrayList<SpeechData> getSpeechData(Context context) throws IOException {
		return JsonParser.speechesListParser(get(CONTENT_API + "getSpeeches"));
	}

	/**
	 * Returns the feed's message about the vote.
	 */
	public static String setPoll(Context context, Boolean isYes, String pollId) throws IOException, JSONException {
		// Arguments alternate name, value, name, value, and the vote is sent as the word yes or
		// no.
		String response = post(CONTENT_API + "setPoll", "poll_id", pollId, "answer", isYes ? "yes" : "no");
		return status(response).getString("status_msg");
	}

	public static Boolean setFeedback(Context context, String pollId, String name, String subject, String contact, String email, String desc) throws IOException, JSONException {
		String response = post(CONTENT_API + "setFeedback", "poll_id", pollId, "name", name, "subject", subject, "contact", contact, "email", email, "desc", desc);
		// Success means the inner status equals the string "1", and any other value yields false.
		// A missing key or malformed JSON throws JSONException instead.
		return status(response).getString("status").equals("1");
	}

	public static Boolean setWriteMe(Context context, String name, String subject, String contact, String email, String desc) throws IOException, JSONException {
		String response = post(CONTENT_API + "setWriteMe", "name", name, "subject", subject, "contact", contact, "email", email, "desc", desc);
		return status(response).getString("status").equals("1");
	}

	/**
	 * The envelope's "status" value is itself JSON text, as JsonParser reads it.
	 */
	static JSONObject status(String response) throws JSONException {
		// Parses twice: first the outer object, then the string under "status" as a second object.
		// For example, {"status":"{\"status\":\"1\",\"status_msg\":\"Thanks\"}"} yields an object
		// whose status is 1 and whose status_msg is Thanks.
		return new JSONObject(new JSONObject(response).getString("status"));
	}

	static String get(String url) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		return read(c);
	}

	/**
	 * Sends the name and value pairs form-encoded.
	 */
	static String post(String url, String... namesAndValues) throws IOException {
		StringBuilder body = new StringBuilder();
		// Walks the arguments two at a time, so callers must pass an even count. An odd count
		// reads past the end and throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < namesAndValues.length; i += 2) {
			if (i > 0)
				body.append('&');
			// Only values are encoded; names are appended as given. For example, ("name","Sam
			// Lee","subject","A&B") becomes name=Sam+Lee&subject=A%26B.
			body.append(namesAndValues[i]).append('=').append(URLEncoder.encode(namesAndValues[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod("POST");
		// setDoOutput must be set before getOutputStream, which opens the connection. The body is
		// fully written and closed before read asks for the reply.
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = c.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		return read(c);
	}

	static String read(HttpURLConnection c) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// Copies the full body into memory before disconnecting. An HTTP error status makes
		// getInputStream throw IOException, which reaches the caller.
		Utils.CopyStream(c.getInputStream(), bytes);
		c.disconnect();
		// Decoded as UTF-8 whatever charset the server declares.
		return bytes.toString("UTF-8");
	}
}
