/*
 * Robolectric tests for the achievements screen against the stub feed served by FeedServer. They
 * check that rows on both the achievements and schemes tabs open a detail screen titled after
 * their tab. They also check that an empty schemes feed empties the list and shows a toast, and
 * that a link matching no pattern starts nothing.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ashokgehlot.app.R;
import com.syrodex.archieve.AchievemetsListScreen;
import com.syrodex.stubs.FeedServer;

import org.json.JSONArray;

import org.junit.Test;

public class AchievementsTest extends ScreenTestBase {

	@Test
	public void achievementsAndSchemesOpenDetailsTitledByTheirList() throws Exception {
		AchievemetsListScreen screen = launch(AchievemetsListScreen.class);
		assertEquals("New Water Plant Opened", text(row(screen, R.id.achievement_list, 0), R.id.row_title_textview));
		tapRow(screen, R.id.achievement_list, 0);
		Activity detail = openStarted();
		assertEquals("Achievements", text(detail, R.id.top_bar_textview));
		assertEquals("New Water Plant Opened", text(detail, R.id.title_textview));
		assertEquals("The plant now supplies clean water to twelve villages.", text(detail, R.id.desc_textview));

		// Switching to schemes reloads the list, so row 0 now holds the first scheme.
		tap(screen, R.id.schemes_button);
		assertEquals("Free Health Check-ups", text(row(screen, R.id.achievement_list, 0), R.id.row_title_textview));
		tapRow(screen, R.id.achievement_list, 0);
		detail = openStarted();
		assertEquals("Schemes", text(detail, R.id.top_bar_textview));
		assertEquals("Free Health Check-ups", text(detail, R.id.title_textview));
	}

	@Test
	public void schemesThatLoadEmptyDropTheAchievementRows() throws Exception {
		AchievemetsListScreen screen = launch(AchievemetsListScreen.class);
		JSONArray schemes = FeedServer.feeds.getJSONArray("schemes");
		// FeedServer.feeds is a static field shared with the other tests. The schemes array is
		// emptied only around the tap and put back in finally.
		FeedServer.feeds.put("schemes", new JSONArray());
		try {
			tap(screen, R.id.schemes_button);
		} finally {
			FeedServer.feeds.put("schemes", schemes);
		}
		assertEquals("No Schemes available!", toast());
		// The achievement rows loaded at launch must be gone, not left showing behind the toast.
		assertEquals(0, ((ListView) screen.findViewById(R.id.achievement_list)).getCount());
	}

	@Test
	public void linkMatchingNeitherPatternOpensNothing() throws Exception {
		AchievemetsListScreen screen = launch(AchievemetsListScreen.class);
		tapRow(screen, R.id.achievement_list, 1);
		Activity detail = openStarted();
		assertEquals("see the notice board", text(detail, R.id.link_textview));
		tap(detail, R.id.link_textview);
		// Tapping the link must queue no activity start at all.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
