/*
 * Builds the app's five-tab top bar from view_top_bar_new and highlights one tab. Callers set the
 * tab with setSelectedTab, then call setTopMenuBarView, which inflates the view, binds navigation
 * and styles the tabs. They then fetch the view with getTabBar and attach it themselves. Tapping a
 * tab's area or its icon starts that tab's screen and finishes the current activity. The selected
 * tab gets a highlighted background, its active icon, a white label and zero inner bottom padding.
 * The other tabs get their plain icons and a bottom padding taken from a dimension resource.
 */
package com.syrodex.top_menu_bar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.archieve.AchievemetsListScreen;
import com.syrodex.events.EventsListScreen;
import com.syrodex.gallery.GalleryCategoriesScreen;
import com.syrodex.more.MoreHomeScreen;
import com.syrodex.news.NewsMediaScreen;

public class TopMenuBarNew {

	/**
	 * These finals have constant initializers, so they count as constant variables and can serve
	 * as case labels even though they are not static. Valid tab values are 0 to 4.
	 */
	public final int EVENTS 	= 0;
	public final int GALLERY 	= 1;
	public final int NEWS_MEDIA = 2;
	public final int ACHIEVEMENTS 		= 3;
	public final int MORE 	= 4;

	/**
	 * Defaults to 0, so if setSelectedTab is never called, EVENTS is highlighted.
	 */
	int selectedTab;

	/**
	 * Used for inflation, for resources, as the context for each Intent, and as the screen
	 * finished on navigation.
	 */
	Activity activity;

	/**
	 * Null until setTopMenuBarView runs; each call to it replaces the view with a freshly inflated
	 * one.
	 */
	View tab_view;

	public TopMenuBarNew(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only stores the value. A bar already built keeps its old highlight until setTopMenuBarView
	 * is called again.
	 */
	public void setSelectedTab(int selectedTab) {
		this.selectedTab = selectedTab;
	}


	public void setTopMenuBarView() {
		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the layout's own root layout_* attributes are not applied, and the
		// view has no parent until the caller adds it.
		tab_view = inflater.inflate(R.layout.view_top_bar_new, null);
		// The inner LinearLayouts only have their bottom padding changed. The RelativeLayout roots
		// below take clicks and the selected background.
		LinearLayout eventLayout  		= (LinearLayout) tab_view.findViewById(R.id.event_layout);
		LinearLayout galleryLayout    	= (LinearLayout) tab_view.findViewById(R.id.gallery_layout);
		LinearLayout newsLayout    		= (LinearLayout) tab_view.findViewById(R.id.news_layout);
		LinearLayout achievementLayout 	= (LinearLayout) tab_view.findViewById(R.id.achievement_layout);
		LinearLayout moreLayout     	= (LinearLayout) tab_view.findViewById(R.id.more_layout);



		RelativeLayout event_root_layout  		= (RelativeLayout) tab_view.findViewById(R.id.event_root_layout);
		RelativeLayout gallery_root_layout    	= (RelativeLayout) tab_view.findViewById(R.id.gallery_root_layout);
		RelativeLayout news_root_layout    		= (RelativeLayout) tab_view.findViewById(R.id.news_root_layout);
		RelativeLayout achievement_root_layout 	= (RelativeLayout) tab_view.findViewById(R.id.achievement_root_layout);
		RelativeLayout more_root_layout     	= (RelativeLayout) tab_view.findViewById(R.id.more_root_layout);

		ImageButton events_tab_button 		= (ImageButton) tab_view.findViewById(R.id.events_tab_button);
		ImageButton gallery_tab_button    	= (ImageButton) tab_view.findViewById(R.id.gallery_tab_button);
		ImageButton news_media_tab_button 		= (ImageButton) tab_view.findViewById(R.id.news_media_tab_button);
		ImageButton achievements_tab_button 	= (ImageButton) tab_view.findViewById(R.id.achievements_tab_button);
		ImageButton more_tab_button 		= (ImageButton) tab_view.findViewById(R.id.more_tab_button);
		
		// Each tab binds the same navigation to both its root and its ImageButton. The button is
		// clickable by default and consumes its own taps, which would otherwise not reach the
		// root's listener.
		event_root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, EventsListScreen.class);
				activity.startActivity(i);
				// The current activity finishes after the new one starts, so tab switches replace
				// screens instead of stacking them. Tapping the tab already shown also relaunches
				// that screen, since the listeners never check selectedTab.
				activity.finish();
			}
		});
		
		events_tab_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, EventsListScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		gallery_root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, GalleryCategoriesScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		gallery_tab_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, GalleryCategoriesScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		news_root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, NewsMediaScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		news_media_tab_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, NewsMediaScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		achievement_root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, AchievemetsListScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		achievements_tab_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, AchievemetsListScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		
		more_root_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, MoreHomeScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		more_tab_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, MoreHomeScreen.class);
				activity.startActivity(i);
				activity.finish();
			}
		});
		
		// The labels are looked up only so the selected one can be turned white.
		TextView events_label_textview 		= (TextView) tab_view.findViewById(R.id.events_label_textview);
		TextView gallery_label_textview 	= (TextView) tab_view.findViewById(R.id.gallery_label_textview);
		TextView news_label_textview 		= (TextView) tab_view.findViewById(R.id.news_label_textview);
		TextView ach_label_textview 		= (TextView) tab_view.findViewById(R.id.ach_label_textview);
		TextView more_label_textview 		= (TextView) tab_view.findViewById(R.id.more_label_textview);

		switch (selectedTab) {

		// Each case follows one pattern. The selected tab's inner layout loses its bottom padding
		// and its root layout gains it; the other four inner layouts get the padding, and their
		// icons are set to the plain drawables.
		case EVENTS:
			
			event_root_layout.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			events_tab_button.setImageResource(R.drawable.event_active);
			eventLayout.setPadding(0, 0, 0, 0); 
			events_label_textview.setTextColor(activity.getResources().getColor(R.color.white));
			
			// get_top_menu_icon_bottom_Margin reads the resource again on every call; each call
			// returns the same value.
			galleryLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			achievementLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			event_root_layout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			
			
			gallery_tab_button.setImageResource(R.drawable.gallery);
			news_media_tab_button.setImageResource(R.drawable.news);
			achievements_tab_button.setImageResource(R.drawable.achievement_n);
			more_tab_button.setImageResource(R.drawable.more);

			break;

		// Same pattern, applied to the gallery tab.
		case GALLERY:
			
			gallery_root_layout.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			gallery_tab_button.setImageResource(R.drawable.gallery_active);
			galleryLayout.setPadding(0, 0, 0, 0); 
			gallery_label_textview.setTextColor(activity.getResources().getColor(R.color.white));
			
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			achievementLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			gallery_root_layout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			
			events_tab_button.setImageResource(R.drawable.event);
			news_media_tab_button.setImageResource(R.drawable.news);
			achievements_tab_button.setImageResource(R.drawable.achievement_n);
			more_tab_button.setImageResource(R.drawable.more);

			break;
			
		// Same pattern, applied to the news tab.
		case NEWS_MEDIA:
			
			news_root_layout.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			news_media_tab_button.setImageResource(R.drawable.news_active);
			newsLayout.setPadding(0, 0, 0, 0); 
			news_label_textview.setTextColor(activity.getResources().getColor(R.color.white));
			
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			achievementLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			news_root_layout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			
			events_tab_button.setImageResource(R.drawable.event);
			gallery_tab_button.setImageResource(R.drawable.gallery);
			achievements_tab_button.setImageResource(R.drawable.achievement_n);
			more_tab_button.setImageResource(R.drawable.more);

			break;
			
		// Same pattern, applied to the achievements tab.
		case ACHIEVEMENTS:
			
			achievement_root_layout.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			achievements_tab_button.setImageResource(R.drawable.achievement_active);
			achievementLayout.setPadding(0, 0, 0, 0); 
			ach_label_textview.setTextColor(activity.getResources().getColor(R.color.white));
			
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			moreLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievement_root_layout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			
			events_tab_button.setImageResource(R.drawable.event);
			gallery_tab_button.setImageResource(R.drawable.gallery);
			news_media_tab_button.setImageResource(R.drawable.news);
			more_tab_button.setImageResource(R.drawable.more);
			
			break;
			
		// Same pattern, applied to the more tab.
		case MORE:
			
			more_root_layout.setBackgroundResource(R.drawable.top_menu_button_selected_bg);
			more_tab_button.setImageResource(R.drawable.more_active);
			moreLayout.setPadding(0, 0, 0, 0); 
			more_label_textview.setTextColor(activity.getResources().getColor(R.color.white));
			
			eventLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			galleryLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin()); 
			newsLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			achievementLayout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			more_root_layout.setPadding(0, 0, 0, get_top_menu_icon_bottom_Margin());
			
			events_tab_button.setImageResource(R.drawable.event);
			gallery_tab_button.setImageResource(R.drawable.gallery);
			news_media_tab_button.setImageResource(R.drawable.news);
			achievements_tab_button.setImageResource(R.drawable.achievement_n);
			
			break;

		// Values outside 0 to 4 leave every tab as inflated: no highlight, no padding changes and
		// no icon changes. The click listeners are still bound.
		default:

			break;
		}
		
	}

	/**
	 * getDimension returns the dimension scaled to pixels as a float, and the cast truncates it.
	 * For example, 4dp at density 1.5 gives 6.0, or 6 px; at density 1.33 it gives 5.32, which
	 * becomes 5 px.
	 */
	private int get_top_menu_icon_bottom_Margin() {
		return (int) activity.getResources().getDimension(R.dimen.top_menu_icon_bottom_margin);
	}

	/**
	 * Returns the view from the most recent setTopMenuBarView call, or null if that method has not
	 * run yet.
	 */
	public View getTabBar() {
		return tab_view;
	}

}
