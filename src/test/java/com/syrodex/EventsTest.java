/*
 * Robolectric tests for the events list and detail screens and for ImageDownloader's file cache.
 * The screen tests launch EventsListScreen against the stub feed. They check how events split
 * across tabs, date formatting, the reload-then-toast path on an empty list, and the offline
 * toast. They also cover the detail screen's link, share button, gallery and enlarged-image
 * dialog. The cache tests drive ImageDownloader directly on files under APPLICATION_ROOT_PATH plus
 * Temp, including through a local socket that breaks a reply off and through a count of open file
 * descriptors.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;

import com.ashokgehlot.app.R;
import com.syrodex.common.Configurations;
import com.syrodex.events.EventsData;
import com.syrodex.events.EventsListScreen;
import com.syrodex.image_downloader.ImageDownloader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class EventsTest extends ScreenTestBase {

	/**
	 * Collects each row's title in adapter order, so a tab's contents can be compared as one list.
	 */
	List<String> titles(Activity screen) {
		List<String> titles = new ArrayList<String>();
		ListView list = (ListView) screen.findViewById(R.id.events_list);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			titles.add(text(row(screen, R.id.events_list, i), R.id.row_title_textview));
		return titles;
	}

	/**
	 * Mirrors TimeConversionUtils.getDateTime: seconds times 1000 as a Date, with the default
	 * locale and zone, so expected text follows the device settings. For example, "0" with
	 * "dd-MM-yyyy" gives 01-01-1970 in UTC.
	 */
	static String day(String seconds, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds) * 1000));
	}

	@Test
	public void upcomingTabListsUpcomingEventsWithStartToEndDates() {
		EventsListScreen screen = launch(EventsListScreen.class);
		// Upcoming is the tab shown at launch.
		assertEquals(List.of("Town Science Fair", "Library Reading Week"), titles(screen));
		EventsData fair = (EventsData) ((ListView) screen.findViewById(R.id.events_list)).getAdapter().getItem(0);
		// The row's date line is the start date, the word "to", then the end date, both in the
		// dash pattern.
		assertEquals(day(fair.EventsStart_DateTime, "dd-MM-yyyy") + " to " + day(fair.EventsEnd_DateTime, "dd-MM-yyyy"),
				text(row(screen, R.id.events_list, 0), R.id.row_date_time_textview));
	}

	@Test
	public void ongoingAndPreviousTabsSplitStartedEventsByNow() {
		EventsListScreen screen = launch(EventsListScreen.class);
		tap(screen, R.id.ongoing_events_button);
		assertEquals(List.of("Farmers Market"), titles(screen));
		tap(screen, R.id.previous_events_button);
		assertEquals(List.of("River Clean-up Day", "Open Studio"), titles(screen));
		tap(screen, R.id.upcoming_events_button);
		// Coming back to upcoming shows its two events again after visiting the other tabs.
		assertEquals(2, titles(screen).size());
	}

	@Test
	public void emptyListIsFetchedOnceMoreThenReportedEmpty() throws Exception {
		// The feed is taken down only for this launch and brought back in finally. An unreachable
		// feed gives an empty list, so the test expects the single retry before the empty-list
		// toast.
		String port = feedServerDown();
		try {
			Robolectric.buildActivity(EventsListScreen.class).setup();
			assertEquals(2, settle());
			assertEquals("No Events available!", toast());
		} finally {
			feedServerUp(port);
		}
	}

	@Test
	public void offlineAsksToCheckTheConnection() {
		goOffline();
		launch(EventsListScreen.class);
		assertEquals("Cross Check your Internet connection!", toast());
	}

	@Test
	public void eventDetailShowsTheEventItsLinkAndShare() throws Exception {
		EventsListScreen screen = launch(EventsListScreen.class);
		EventsData fair = (EventsData) ((ListView) screen.findViewById(R.id.events_list)).getAdapter().getItem(0);
		tapRow(screen, R.id.events_list, 0);
		Activity detail = openStarted();
		assertEquals("Events", text(detail, R.id.top_bar_textview));
		assertEquals("Town Science Fair", text(detail, R.id.title_textview));
		assertEquals("Start : " + day(fair.EventsStart_DateTime, "dd MMM yyyy") + "\nEnd   : " + day(fair.EventsEnd_DateTime, "dd MMM yyyy"),
				text(detail, R.id.date_time_textview));
		assertEquals("Students show their projects to visitors in the main hall.", text(detail, R.id.desc_textview));

		tap(detail, R.id.link_textview);
		// The link tap must start ACTION_VIEW on the event's URL.
		Intent browser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.example.org/events/science-fair.html", browser.getDataString());

		tap(detail, R.id.share_button);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Town Science Fair", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The shared text is a newline followed by the link, and the title goes in the subject.
		assertEquals("\nhttp://www.example.org/events/science-fair.html", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void galleryStepsThroughImagesAndStopsAtTheLastOne() throws Exception {
		EventsListScreen screen = launch(EventsListScreen.class);
		tapRow(screen, R.id.events_list, 0);
		Activity detail = openStarted();
		Gallery gallery = (Gallery) detail.findViewById(R.id.gallery);
		// With three images, next stops at the last index, 2, instead of wrapping, and previous
		// then steps back to 1.
		assertEquals(3, gallery.getCount());
		tap(detail, R.id.next_image_button);
		tap(detail, R.id.next_image_button);
		assertEquals(2, gallery.getSelectedItemPosition());
		tap(detail, R.id.next_image_button);
		assertEquals(2, gallery.getSelectedItemPosition());
		tap(detail, R.id.previous_image_button);
		assertEquals(1, gallery.getSelectedItemPosition());
	}

	@Test
	public void tappedImageIsShownEnlargedInADialog() throws Exception {
		EventsListScreen screen = launch(EventsListScreen.class);
		tapRow(screen, R.id.events_list, 0);
		Activity detail = openStarted();
		Gallery gallery = (Gallery) detail.findViewById(R.id.gallery);
		// Clicks position 0 directly on the gallery, then settles pending work so the dialog's
		// image has loaded before it is checked.
		gallery.performItemClick(gallery.getSelectedView(), 0, 0);
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(((ImageView) dialog.findViewById(R.id.grid_image_view)).getDrawable());
	}

	@Test
	public void eventWithoutLinkHidesTheLinkRow() throws Exception {
		EventsListScreen screen = launch(EventsListScreen.class);
		tapRow(screen, R.id.events_list, 1);
		Activity detail = openStarted();
		assertEquals("Library Reading Week", text(detail, R.id.title_textview));
		assertEquals(View.GONE, detail.findViewById(R.id.link_textview).getVisibility());
		// This event has neither a link nor images, so both the link row and the gallery frame are
		// GONE.
		assertEquals(View.GONE, detail.findViewById(R.id.gallery_frame).getVisibility());
	}

	@Test
	public void rowThumbnailIsDownloadedCachedByFileNameAndShown() {
		// The cache file is named after the URL's last path segment, sample1.png, under Temp. It
		// is deleted first so the download path runs.
		File cached = new File(Configurations.APPLICATION_ROOT_PATH + "Temp/sample1.png");
		cached.delete();
		EventsListScreen screen = launch(EventsListScreen.class);
		View row = row(screen, R.id.events_list, 0);
		settle();
		assertTrue(cached.isFile());
		ImageView thumbnail = (ImageView) row.findViewById(R.id.row_imageview);
		// The tag must equal the URL, since ImageLoader only sets the bitmap while the tag still
		// matches.
		assertEquals("http://events-host.example/admin_area/admin/uploads/sample1.png", thumbnail.getTag());
		assertNotNull(thumbnail.getDrawable());
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
	}

	@Test
	public void downloadThatBreaksOffIsNotCachedSoTheNextLoadFetchesItAgain() throws Exception {
		String url = "http://events-host.example/admin_area/admin/uploads/sample2.png";
		File cached = new File(Configurations.APPLICATION_ROOT_PATH + "Temp/sample2.png");
		cached.delete();
		// The proxy port is pointed at a local socket that serves a broken reply, and the saved
		// value is handed to feedServerUp in finally.
		String port = System.getProperty("http.proxyPort");
		try (ServerSocket cutOff = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(cutOff.getLocalPort()));
			Thread server = new Thread(() -> {
				try (Socket socket = cutOff.accept()) {
					BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
					// Reads request lines up to the blank line that ends the headers, then
					// replies.
					while (!request.readLine().isEmpty())
						;
					// Sends one 10-byte chunk (size a in hex) and then closes the socket without
					// the terminating zero chunk, so the body never completes.
					socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\na\r\n0123456789\r\n".getBytes());
				} catch (IOException e) {
					e.printStackTrace();
				}
			});
			server.start();
			assertNull(new ImageDownloader().load_image(url, app, "sample2.png"));
			server.join();
		} finally {
			feedServerUp(port);
		}
		// No partial file may remain, or the next load would take it as a cached image.
		assertFalse(cached.exists());
		// Through the normal proxy the retry fetches the whole image, and the cached size must
		// match the stub file on disk.
		assertNotNull(new ImageDownloader().load_image(url, app, "sample2.png"));
		assertEquals(new File("stubs/uploads/sample2.png").length(), cached.length());
	}

	@Test
	public void imageLoadsLeaveNoFilesOpen() {
		String url = "http://events-host.example/admin_area/admin/uploads/sample3.png";
		File cached = new File(Configurations.APPLICATION_ROOT_PATH + "Temp/sample3.png");
		// Counts this process's open descriptors through /proc/self/fd, which exists only on
		// Linux-style systems.
		int before = new File("/proc/self/fd").list().length;
		for (int i = 0; i < 20; i++) {
			cached.delete();
			// Each round runs two loads: the first downloads into the just-deleted file, and the
			// second finds the cached copy.
			assertNotNull(new ImageDownloader().load_image(url, app, "sample3.png"));
			assertNotNull(new ImageDownloader().load_image(url, app, "sample3.png"));
		}
		// Forty loads must add fewer than 10 descriptors, leaving slack for unrelated ones;
		// leaking one per load would exceed that.
		assertTrue(new File("/proc/self/fd").list().length - before < 10);
	}
}
