/*
 * Builds the tab bar shown at the top of a host Activity: five image buttons that each launch
 * their own screen and finish the host. Call setSelectedTab first, then setTopMenuBarView, then
 * getTabBar to get the inflated view and add it to a container. The selected tab gets the selected
 * background, its active icon and no bottom padding. The other four get their plain icons and a
 * bottom padding read from a dimension resource, so the chosen tab is drawn differently from the
 * rest.
 */
package com.syrodex.top_menu_bar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ashokgehlot.app.R;
import com.syrodex.archieve.AchievemetsListScreen;
import com.syrodex.events.EventsListScreen;
import com.syrodex.gallery.GalleryCategoriesScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.news.NewsMediaScreen;

/*
 * Builds the top menu bar view with the events, gallery, news/media,
 * achievements and more tab buttons and highlights the selected tab.
 */

public class TopMenuBarView {

	/**
	 * Tab indices accepted by setSelectedTab and matched by the switch in setTopMenuBarView; being
	 * final and constant-initialised, they can serve as case labels. Any other value falls to the
	 * default branch and leaves the inflated layout untouched.
	 */
	public final int EVENTS = 0;
	public final int GALLERY = 1;
	public final int NEWS_MEDIA = 2;
	public final int ACHIEVEMENTS = 3;
	public final int MORE = 4;

	/**
	 * Defaults to 0, so the events tab is highlighted when setSelectedTab is never called.
	 */
	int selectedTab;
	Activity activity;
	/**
	 * Null until setTopMenuBarView runs; getTabBar hands this back.
	 */
	View tab_view;

	public TopMenuBarView(Activity activity) {
		this.activity = activity;
	}

	public void setSelectedTab(int tab) {
		selectedTab = tab;
	}

	/**
	 * Reads selectedTab, so setSelectedTab has to come first. Each call inflates a new view and
	 * replaces tab_view, so callers must take getTabBar after the latest call.
	 */
	public void setTopMenuBarView() {
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the caller attaches it to its own holder layout.
		tab_view = inflater.inflate(R.layout.view_top_menu_bar, null);

		ImageButton events_tab_button = (ImageButton) tab_view
				.findViewById(R.id.events_tab_button);
		ImageButton gallery_tab_button = (ImageButton) tab_view
				.findViewById(R.id.gallery_tab_button);
		ImageButton news_media_tab_button = (ImageButton) tab_view
				.findViewById(R.id.news_media_tab_button);
		ImageButton achievements_tab_button = (ImageButton) tab_view
				.findViewById(R.id.achievements_tab_button);
		ImageButton more_tab_button = (ImageButton) tab_view
				.findViewById(R.id.more_tab_button);

		// Each listener starts its target screen and finishes the host, so switching tabs replaces
		// the current screen instead of stacking it. The button of the already-selected tab also
		// relaunches its screen.
		events_tab_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(activity, EventsListScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});

		gallery_tab_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(activity, GalleryCategoriesScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});

		news_media_tab_button.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent i = new Intent(activity, NewsMediaScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});

		achievements_tab_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(activity, AchievemetsListScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});

		more_tab_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent i = new Intent(activity, MoreHomeScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});

		// The wrapper layouts carry the bottom padding that sets each icon's vertical position.
		LinearLayout eventLayout = (LinearLayout) tab_view
				.findViewById(R.id.event_layout);
		LinearLayout galleryLayout = (LinearLayout) tab_view
				.findViewById(R.id.gallery_layout);
		LinearLayout newsLayout = (LinearLayout) tab_view
				.findViewById(R.id.news_layout);
		LinearLayout achievementLayout = (LinearLayout) tab_view
				.findViewById(R.id.achievement_layout);
		LinearLayout moreLayout = (LinearLayout) tab_view
				.findViewById(R.id.more_layout);

		// Each case gives the chosen button the selected background, its active icon and zero
		// bottom padding. It gives the other four their plain icons and the padding from
		// get_top_menu_icon_bottom_Margin. The other buttons' backgrounds are not set, so they
		// keep whatever the layout gives them.
		switch (selectedTab) {
		case EVENTS:
			events_tab_button
					.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			events_tab_button.setImageResource(R.drawable.eventactive);
			eventLayout.setPadding(0, 0, 0, 0);
			galleryLayout.setPadding(0, 0, 0,
					get_top_menu_icon_bottom_Margin());
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievementLayout.setPadding(0, 0, 0,
					get_top_menu_icon_bottom_Margin());
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			gallery_tab_button.setImageResource(R.drawable.galleryicon);
			news_media_tab_button.setImageResource(R.drawable.newsmediaicon);
			achievements_tab_button.setImageResource(R.drawable.achievement);
			more_tab_button.setImageResource(R.drawable.moreicon);
			break;

		case GALLERY:

			gallery_tab_button
					.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			gallery_tab_button.setImageResource(R.drawable.galleryactive);
			galleryLayout.setPadding(0, 0, 0, 0);
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievementLayout.setPadding(0, 0, 0,
					get_top_menu_icon_bottom_Margin());
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			events_tab_button.setImageResource(R.drawable.eventicon);
			news_media_tab_button.setImageResource(R.drawable.newsmediaicon);
			achievements_tab_button.setImageResource(R.drawable.achievement);
			more_tab_button.setImageResource(R.drawable.moreicon);
			break;

		case NEWS_MEDIA:

			news_media_tab_button
					.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			news_media_tab_button.setImageResource(R.drawable.newsactive);
			newsLayout.setPadding(0, 0, 0, 0);
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout
					.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievementLayout.setPadding(0, 0, 0,
					get_top_menu_icon_bottom_Margin());
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			events_tab_button.setImageResource(R.drawable.eventicon);
			gallery_tab_button.setImageResource(R.drawable.galleryicon);
			achievements_tab_button.setImageResource(R.drawable.achievement);
			more_tab_button.setImageResource(R.drawable.moreicon);
			break;

		case ACHIEVEMENTS:

			achievements_tab_button
					.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			achievements_tab_button.setImageResource(R.drawable.achivementactive);
			achievementLayout.setPadding(0, 0, 0, 0);
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout
					.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			events_tab_button.setImageResource(R.drawable.eventicon);
			gallery_tab_button.setImageResource(R.drawable.galleryicon);
			news_media_tab_button.setImageResource(R.drawable.newsmediaicon);
			more_tab_button.setImageResource(R.drawable.moreicon);
			break;

		case MORE:

			more_tab_button
					.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			more_tab_button.setImageResource(R.drawable.moreactive);
			moreLayout.setPadding(0, 0, 0, 0);
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout
					.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievementLayout.setPadding(0, 0, 0,
					get_top_menu_icon_bottom_Margin());
			events_tab_button.setImageResource(R.drawable.eventicon);
			gallery_tab_button.setImageResource(R.drawable.galleryicon);
			news_media_tab_button.setImageResource(R.drawable.newsmediaicon);
			achievements_tab_button.setImageResource(R.drawable.achievement);
			break;

		default:
			break;
		}

	}

	/**
	 * getDimension returns pixels already scaled for the screen density; the int cast truncates,
	 * so a value of 7.5px becomes 7.
	 */
	private int get_top_menu_icon_bottom_Margin() {
		return (int) activity.getResources().getDimension(
				R.dimen.top_menu_icon_bottom_margin);
	}

	/**
	 * Returns null if setTopMenuBarView has not been called yet.
	 */
	public View getTabBar() {
		return tab_view;
	}
}
