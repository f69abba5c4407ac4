/*
 * Launcher activity that wires each section button to open its screen. onCreate inflates the
 * layout, then passes each button id with its target activity class to openOnClick, which attaches
 * a listener that starts that class.
 */
package com.syrodex.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.ashokgehlot.app.R;
import com.syrodex.archieve.AchievemetsListScreen;
import com.syrodex.events.EventsListScreen;
import com.syrodex.gallery.GalleryCategoriesScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.news.NewsMediaScreen;

/**
 * Launcher screen with one button per section. It is not registered in ActivityStack, so the
 * home buttons, which clear that stack, land back here.
 */
public class HomeScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, because Android rejects
		// feature requests once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_home_screen);
		openOnClick(R.id.events_button, EventsListScreen.class);
		openOnClick(R.id.gallery_button, GalleryCategoriesScreen.class);
		openOnClick(R.id.news_media_button, NewsMediaScreen.class);
		openOnClick(R.id.achievements_button, AchievemetsListScreen.class);
		openOnClick(R.id.more_button, MoreHomeScreen.class);
	}

	/**
	 * screen is final so the anonymous listener can capture it. Every tap starts a fresh instance
	 * of that activity, with no intent flags, on top of this one.
	 */
	void openOnClick(int buttonId, final Class<? extends Activity> screen) {
		Button button = (Button) findViewById(buttonId);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(HomeScreen.this, screen));
			}
		});
	}
}
