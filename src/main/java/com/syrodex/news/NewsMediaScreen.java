/*
 * Lists news items fetched with WebRequests.getNewsData and opens NewsDetailScreen for a tapped
 * item. onCreate starts LoadData_AsyncTask, which replaces newsDataList in the background when
 * online; its onPostExecute then calls displayContents before closing the progress dialog.
 * displayContents binds a new NewsListAdapter when the list has items, retries the load once when
 * the first result is empty, and otherwise shows a toast. The tapped item is handed over through
 * the static selectedNewsData, which NewsDetailScreen reads directly.
 */
package com.syrodex.news;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarNew;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

public class NewsMediaScreen extends Activity
{

	ListView news_media_listview;
	ArrayList<NewsData> newsDataList = new ArrayList<NewsData> ();
	LoadData_AsyncTask loadDataTask;
	/**
	 * Shared with NewsDetailScreen, which reads it directly. It is set on each tap and stays set
	 * afterwards.
	 */
	static NewsData selectedNewsData = null;
	/**
	 * For example, if the first load returns 0 items this flag triggers one more load. If that
	 * also returns 0, the "No News available!" toast shows instead.
	 */
	Boolean isVirgin = true;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.activity_news_screen);
		ActivityStack.addActivity (this);
		initViews ();
		new LoadData_AsyncTask ().execute ();

	}

	void initViews ()
	{
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById (R.id.top_bar_view_holder_layout);
		TopMenuBarNew tabBar = new TopMenuBarNew (this);
		tabBar.setSelectedTab (tabBar.NEWS_MEDIA);
		tabBar.setTopMenuBarView ();
		top_bar_view_holder_layout.addView (tabBar.getTabBar ());

		TextView top_textview = (TextView) findViewById (R.id.top_textview);
		Typeface tf = Typeface.createFromAsset (getAssets (), "ARJULIAN.ttf");
		top_textview.setTypeface (tf, Typeface.NORMAL);
		news_media_listview = (ListView) findViewById (R.id.news_list);

		news_media_listview.setOnItemClickListener (new OnItemClickListener ()
		{
			@Override
			public void onItemClick (AdapterView<?> parent, View view, int position, long id)
			{
				// It is set before startActivity so the detail screen finds the item when its
				// onCreate runs.
				selectedNewsData = newsDataList.get (position);
				Intent i = new Intent (NewsMediaScreen.this, NewsDetailScreen.class);
				startActivity (i);
			}
		});

		ImageButton home_button = (ImageButton) findViewById (R.id.home_button);
		home_button.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				ActivityStack.clearActivityStack ();
			}
		});

	}

	void displayContents ()
	{
		// Connectivity is checked again at display time. When offline, only the toast shows, even
		// if the list already holds items.
		if (NetworkUtils.isOnline (this))
		{
			if (newsDataList.size () > 0)
			{
				// The adapter keeps this list object. Because the background load replaces
				// newsDataList with a new list, a fresh adapter is built on each display.
				NewsListAdapter adapter = new NewsListAdapter (getApplicationContext (), R.layout.row_achievement, newsDataList, this);
				news_media_listview.setAdapter (adapter);
				adapter.notifyDataSetChanged ();
			}
			else
			{
				if (isVirgin)
				{
					isVirgin = false;
					new LoadData_AsyncTask ().execute ();
				}
				else
				{
					UserNotifySupport.showToast (this, "No News available!");
				}
			}
		}
		else
		{
			UserNotifySupport.showToast (this, "Cross Check your Internet connection!");
		}
	}

	@Override
	protected void onDestroy ()
	{
		// A load still running is cancelled and its dialog closed, so neither outlives this screen.
		if (loadDataTask != null)
		{
			loadDataTask.cancel (true);
			// loadDataTask is assigned in onPreExecute just before the dialog is created, so a
			// non-null task normally already has its dialog.
			loadDataTask.myprocessdialog.dismiss ();
		}
		super.onDestroy ();
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer>
	{
		ProgressDialog myprocessdialog;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute ();
			// Each new task overwrites this reference, so onDestroy reaches only the latest one.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show (NewsMediaScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground (Context... params)
		{
			try
			{
				if (NetworkUtils.isOnline (NewsMediaScreen.this))
				{
					// When offline, or when the call throws, newsDataList keeps its previous
					// contents for displayContents.
					newsDataList = WebRequests.getNewsData (NewsMediaScreen.this);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
			}
			return 1;
		}

		@Override
		protected void onPostExecute (Integer result)
		{
			displayContents ();
			myprocessdialog.dismiss ();
		}

		@Override
		protected void onProgressUpdate (Integer... values)
		{
			super.onProgressUpdate (values);
		}

		@Override
		protected void onCancelled ()
		{

		}
	}

}
