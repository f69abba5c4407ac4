/*
 * Checks the More menu and the screens it opens: updates, speeches and biography, each with list
 * rows and a detail screen titled for its section. It also checks the speech list's retry when the
 * feed server cannot be reached and its message when there is no network. Screens are driven
 * through ScreenTestBase, which settles background work after each tap.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.ashokgehlot.app.R;
import com.syrodex.biography.BiographyScreen;
import com.syrodex.more.FeedbackScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.more.WriteMeScreen;
import com.syrodex.poll.PollListScreen;
import com.syrodex.speeches.SpeechListScreen;
import com.syrodex.updates.UpdatesListScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MoreTest extends ScreenTestBase {

	@Test
	public void moreMenuButtonsOpenTheirScreens() throws Exception {
		MoreHomeScreen more = launch(MoreHomeScreen.class);
		assertEquals("SPEECH VIDEOS", text(more, R.id.speeches_button));
		// Kept parallel to screens; each tap's started intent is checked against the screen at the
		// same index.
		int[] buttons = { R.id.poll_button, R.id.submit_feedbacks_button, R.id.updates_button, R.id.write_me_button, R.id.speeches_button, R.id.biography_button };
		Class<?>[] screens = { PollListScreen.class, FeedbackScreen.class, UpdatesListScreen.class, WriteMeScreen.class, SpeechListScreen.class, BiographyScreen.class };
		for (int i = 0; i < buttons.length; i++) {
			tap(more, buttons[i]);
			assertEquals(screens[i], startedScreen());
		}
	}

	@Test
	public void updatesListOpensDetailTitledUpdateWithDateAndDescription() throws Exception {
		UpdatesListScreen screen = launch(UpdatesListScreen.class);
		View row = row(screen, R.id.updates_list, 0);
		assertEquals("Office Hours Changed", text(row, R.id.row_title_textview));
		// The list prefixes the date with "Date : "; dates derive from the server's start, so only
		// their shape is checked.
		assertTrue(text(row, R.id.row_date_time_textview).matches("Date : \\d\\d-\\d\\d-20\\d\\d"));
		tapRow(screen, R.id.updates_list, 0);
		Activity detail = openStarted();
		assertEquals("Update", text(detail, R.id.top_bar_textview));
		assertEquals("Office Hours Changed", text(detail, R.id.title_textview));
		// The detail shows the same date as the row, without the prefix.
		assertEquals(text(row, R.id.row_date_time_textview), "Date : " + text(detail, R.id.date_time_textview));
		assertEquals("The public office now opens at nine in the morning.", text(detail, R.id.desc_textview));
	}

	@Test
	public void speechListShowsDateAndVenueAndOpensDetailTitledSpeeches() throws Exception {
		MoreHomeScreen more = launch(MoreHomeScreen.class);
		tap(more, R.id.speeches_button);
		Activity speeches = openStarted();
		View row = row(speeches, R.id.updates_list, 0);
		assertEquals("Address on Clean Water", text(row, R.id.row_title_textview));
		// A speech row puts date and venue on two lines in one text view.
		assertEquals("Date : 12 May 2026\nVenue : Town Hall", text(row, R.id.row_date_time_textview));
		tapRow(speeches, R.id.updates_list, 1);
		Activity detail = openStarted();
		assertEquals("Speeches", text(detail, R.id.top_bar_textview));
		assertEquals("Words to New Graduates", text(detail, R.id.title_textview));
		assertEquals("A talk to the graduating students of the college.", text(detail, R.id.desc_textview));
	}

	@Test
	public void speechListRetriesOnceThenReportsNoSpeechesAndOfflineAsksToCheck() throws Exception {
		// feedServerDown() points the proxy at a port just released, so calls fail; it returns the
		// old port, which the finally block restores for later tests.
		String port = feedServerDown();
		try {
			Robolectric.buildActivity(SpeechListScreen.class).setup();
			// Two tasks run, the first fetch and one retry, before the toast.
			assertEquals(2, settle());
			assertEquals("No Speeches available!", toast());
		} finally {
			feedServerUp(port);
		}
		// goOffline() clears the active network, so the screen toasts at once instead of fetching.
		goOffline();
		launch(SpeechListScreen.class);
		assertEquals("Cross Check your Internet connection!", toast());
	}

	@Test
	public void biographyShowsItsText() throws Exception {
		MoreHomeScreen more = launch(MoreHomeScreen.class);
		tap(more, R.id.biography_button);
		Activity biography = openStarted();
		assertEquals("Biography", text(biography, R.id.top_bar_textview));
		assertEquals(app.getString(R.string.biography_text), text(biography, R.id.desc_textview));
		// Biography hides the share button.
		assertEquals(View.GONE, biography.findViewById(R.id.share_button).getVisibility());
	}
}
