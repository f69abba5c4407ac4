/*
 * Checks navigation between sections: the manifest launcher, the home buttons, the top bar tabs
 * and the home button. It also checks that every list screen closed mid-load dismisses its loading
 * dialog and never fills its list. Screens are driven through ScreenTestBase, which runs
 * background tasks only when settle() is called, so a test chooses whether a load finishes before
 * or after a lifecycle step.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.app.HomeScreen;
import com.syrodex.archieve.AchievemetsListScreen;
import com.syrodex.events.EventsListScreen;
import com.syrodex.gallery.GalleryCategoriesScreen;
import com.syrodex.gallery.GalleryPictureScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.news.NewsMediaScreen;
import com.syrodex.poll.PollListScreen;
import com.syrodex.speeches.SpeechListScreen;
import com.syrodex.updates.UpdatesListScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class HomeScreenTest extends ScreenTestBase {

	@Test
	public void launcherIsHomeScreenWithOneWayIntoEachSection() throws Exception {
		// The launch intent comes from the manifest's launcher entry, so this checks the manifest,
		// not the code.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(HomeScreen.class.getName(), launch.getComponent().getClassName());
		HomeScreen home = launch(HomeScreen.class);
		int[] buttons = { R.id.events_button, R.id.gallery_button, R.id.news_media_button, R.id.achievements_button, R.id.more_button };
		Class<?>[] sections = { EventsListScreen.class, GalleryCategoriesScreen.class, NewsMediaScreen.class, AchievemetsListScreen.class, MoreHomeScreen.class };
		// startedScreen() takes the next started intent off the queue, so each pass reads only the
		// screen its own tap started.
		for (int i = 0; i < buttons.length; i++) {
			tap(home, buttons[i]);
			assertEquals(sections[i], startedScreen());
		}
	}

	@Test
	public void topBarTabOpensItsSectionHighlightedAndFinishesTheScreenLeft() throws Exception {
		// The tabs go from Events round to Events again. Each pass checks that the new section's
		// label is white and that the next tab's label is not; at i=4 the Events label is compared
		// with labels[0], the Gallery label.
		int[] tabs = { R.id.gallery_tab_button, R.id.news_media_tab_button, R.id.achievements_tab_button, R.id.more_tab_button, R.id.events_tab_button };
		int[] labels = { R.id.gallery_label_textview, R.id.news_label_textview, R.id.ach_label_textview, R.id.more_label_textview, R.id.events_label_textview };
		Class<?>[] sections = { GalleryCategoriesScreen.class, NewsMediaScreen.class, AchievemetsListScreen.class, MoreHomeScreen.class, EventsListScreen.class };
		int white = app.getResources().getColor(R.color.white);
		Activity screen = launch(EventsListScreen.class);
		for (int i = 0; i < tabs.length; i++) {
			tap(screen, tabs[i]);
			// A tab finishes the screen it was tapped on, so the sections do not pile up.
			assertTrue(screen.isFinishing());
			screen = openStarted();
			assertEquals(sections[i], screen.getClass());
			assertEquals(white, ((TextView) screen.findViewById(labels[i])).getCurrentTextColor());
			assertNotEquals(white, ((TextView) screen.findViewById(labels[(i + 1) % labels.length])).getCurrentTextColor());
		}
	}

	@Test
	public void listScreenClosedWhileLoadingDropsTheLoadAndItsDialog() {
		Class<?>[] screens = { EventsListScreen.class, AchievemetsListScreen.class, NewsMediaScreen.class, GalleryCategoriesScreen.class,
				GalleryPictureScreen.class, UpdatesListScreen.class, PollListScreen.class, SpeechListScreen.class };
		// Kept parallel to screens: both gallery screens use pictures_grid_view, and updates and
		// speeches share updates_list.
		int[] lists = { R.id.events_list, R.id.achievement_list, R.id.news_list, R.id.pictures_grid_view,
				R.id.pictures_grid_view, R.id.updates_list, R.id.polls_list, R.id.updates_list };
		for (int i = 0; i < screens.length; i++) {
			// setup() creates, starts and resumes the screen, which shows the loading dialog and
			// queues the load; with no settle() here the task has not yet run.
			ActivityController<? extends Activity> screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup();
			Dialog loading = ShadowDialog.getLatestDialog();
			// Destroying the screen before its task runs must dismiss the dialog; the settle()
			// after it runs the queued load, and the adapter must stay null.
			screen.pause().stop().destroy();
			assertFalse(loading.isShowing());
			settle();
			assertNull(((AdapterView<?>) screen.get().findViewById(lists[i])).getAdapter());
		}
	}

	@Test
	public void homeButtonClosesEveryOpenScreenSoHomeShowsAgain() throws Exception {
		HomeScreen home = launch(HomeScreen.class);
		tap(home, R.id.events_button);
		Activity events = openStarted();
		tapRow(events, R.id.events_list, 0);
		Activity detail = openStarted();
		// One tap must finish both screens above home while home stays, so home is shown again.
		tap(detail, R.id.home_button);
		assertTrue(detail.isFinishing());
		assertTrue(events.isFinishing());
		assertFalse(home.isFinishing());
	}

	@Test
	public void homeButtonOnUpdatesOpenedAloneOpensHomeScreen() throws Exception {
		// Opened on its own, updates has no home screen beneath it, so the home button starts
		// HomeScreen and finishes updates.
		UpdatesListScreen updates = launch(UpdatesListScreen.class);
		tap(updates, R.id.home_button);
		assertEquals(HomeScreen.class, startedScreen());
		assertTrue(updates.isFinishing());
	}
}
