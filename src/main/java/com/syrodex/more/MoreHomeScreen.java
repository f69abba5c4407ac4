/*
 * Menu screen of the More tab. Each of the six named buttons starts one activity on top of this
 * one: polls, feedback, updates, write-me, speech videos and biography. The home button instead
 * clears the shared ActivityStack. The screen registers itself with that stack in onCreate so that
 * the clear can reach it.
 */
package com.syrodex.more;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.biography.BiographyScreen;
import com.syrodex.poll.PollListScreen;
import com.syrodex.speeches.SpeechListScreen;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarNew;
import com.syrodex.updates.UpdatesListScreen;

public class MoreHomeScreen extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The title bar must be dropped before setContentView, because requesting a window feature
		// afterwards throws.
		setContentView(R.layout.activity_more_home_screen);

		ActivityStack.addActivity(this);

		initViews();
	}

	void initViews()
	{
		
		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The handler only clears ActivityStack and starts nothing itself.
				ActivityStack.clearActivityStack();
			}
		});
		
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		// Unlike FeedbackScreen, this screen uses TopMenuBarNew and leaves the holder visible.
		// MORE is marked selected before setTopMenuBarView and getTabBar are called.
		TopMenuBarNew tabBar = new TopMenuBarNew(this);
		tabBar.setSelectedTab(tabBar.MORE);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());
		
		TextView top_textview = (TextView) findViewById(R.id.top_textview);
		// The font is loaded from the app's assets on each onCreate; if the asset file is missing,
		// createFromAsset throws.
		Typeface tf = Typeface.createFromAsset(getAssets(), "ARJULIAN.ttf");
		top_textview.setTypeface(tf,Typeface.NORMAL);
		
		//-------------------------------
		//Poll Button
		//-------------------------------
		Button poll_button = (Button) findViewById(R.id.poll_button);
		poll_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Each launch pushes a new activity, and none of these buttons finishes this
				// screen, so Back returns here.
				Intent i = new Intent(MoreHomeScreen.this, PollListScreen.class);
				startActivity(i);
			}
		});

		//-------------------------------
		//Submit Feedback Button
		//-------------------------------
		Button submit_feedbacks_button = (Button) findViewById(R.id.submit_feedbacks_button);
		submit_feedbacks_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// FeedbackScreen takes its subject from PollListScreen.selectedPollData; with no
				// poll chosen yet the subject stays empty and the form reports the poll as incorrect.
				Intent i = new Intent(MoreHomeScreen.this, FeedbackScreen.class);
				startActivity(i);
			}
		});

		//-------------------------------
		//Updates Button
		//-------------------------------
		Button updates_button = (Button) findViewById(R.id.updates_button);
		updates_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(MoreHomeScreen.this, UpdatesListScreen.class);
				startActivity(i);
			}
		});

		//-------------------------------
		//Write me Button
		//-------------------------------
		Button write_me_button = (Button) findViewById(R.id.write_me_button);
		write_me_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(MoreHomeScreen.this, WriteMeScreen.class);
				startActivity(i);
			}
		});

		//-------------------------------
		//Videos Button
		//-------------------------------
		Button speeches_button = (Button) findViewById(R.id.speeches_button);
		// The label is set in code, which replaces whatever text the layout gives this button.
		speeches_button.setText("SPEECH VIDEOS");
		speeches_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(MoreHomeScreen.this, SpeechListScreen.class);
				startActivity(i);
			}
		});

		//-------------------------------
		//BIOGRAPHY
		//-------------------------------		
		Button biography_button = (Button) findViewById(R.id.biography_button);
		biography_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent(MoreHomeScreen.this, BiographyScreen.class);
				startActivity(i);
			}
		});
	}
}
