/*
 * Lists achievements or schemes fetched from one of two web endpoints and opens the detail screen
 * for a tapped row. Each load runs in LoadData_AsyncTask: it shows a progress dialog, replaces
 * achievementDataList in the background through WebRequests, then calls displayContents, which
 * rebuilds the adapter, retries once on an empty first result, or toasts. The two tab buttons set
 * isAchievements, swap their styles and start a load for their endpoint. A row tap stores its item
 * in the static selectedArchieveData, which is where the detail screen reads it.
 */
package com.syrodex.archieve;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class AchievemetsListScreen extends Activity {

	/**
	 * Replaced whole by each finished load, never appended to; row taps index whichever list is
	 * current.
	 */
	ArrayList<ArchieveData> achievementDataList = new ArrayList<ArchieveData>();
	ListView achievement_listview;
	TextView achievements_button;
	TextView schemes_button;
	/**
	 * true selects achievements, false schemes; it picks the retry endpoint, the empty-list toast
	 * and the DISPLAY_TYPE extra.
	 */
	Boolean isAchievements = true;
	// Allows one automatic reload when the first load returned nothing
	Boolean isVirgin = true;
	/**
	 * The most recently started task, set in its onPreExecute and read only by onDestroy.
	 */
	LoadData_AsyncTask loadDataTask;
	/**
	 * Shared with AchievementDetailScreen; null until a row is tapped.
	 */
	static ArchieveData selectedArchieveData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_achievementslist_screen);
		ActivityStack.addActivity(this);
		initViews();
		// The first load fetches achievements, matching the starting value of isAchievements.
		new LoadData_AsyncTask("http://content.example/api/api.php/getAchieve").execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		final TopMenuBarNew tabBar = new TopMenuBarNew(this);
		tabBar.setSelectedTab(tabBar.ACHIEVEMENTS);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		TextView top_textview = (TextView) findViewById(R.id.top_textview);
		Typeface tf = Typeface.createFromAsset(getAssets(), "ARJULIAN.ttf");
		top_textview.setTypeface(tf, Typeface.NORMAL);

		achievement_listview = (ListView) findViewById(R.id.achievement_list);
		achievement_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Must be set before startActivity, since the detail screen reads it in onCreate.
				selectedArchieveData = achievementDataList.get(position);
				Intent i = new Intent(AchievemetsListScreen.this, AchievementDetailScreen.class);
				i.putExtra("DISPLAY_TYPE", isAchievements);
				startActivity(i);
			}
		});

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
		achievements_button = (TextView) findViewById(R.id.achievements_button);
		achievements_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAchievements = true;
				achievements_button.setBackgroundResource(R.drawable.event_type_selected);
				achievements_button.setTextColor(getResources().getColor(R.color.white));
				schemes_button.setBackgroundResource(R.drawable.event_type_normal_bg);
				schemes_button.setTextColor(getResources().getColor(R.color.title_text_color));
				// Each tap starts a new load even if one is running, and loadDataTask then points
				// at the newest only.
				new LoadData_AsyncTask("http://content.example/api/api.php/getAchieve").execute();
			}
		});
		schemes_button = (TextView) findViewById(R.id.schemes_button);
		// Schemes starts in the unselected text colour, matching isAchievements being true at
		// start.
		schemes_button.setTextColor(getResources().getColor(R.color.title_text_color));
		schemes_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isAchievements = false;
				achievements_button.setBackgroundResource(R.drawable.event_type_normal_bg);
				achievements_button.setTextColor(getResources().getColor(R.color.title_text_color));
				schemes_button.setBackgroundResource(R.drawable.event_type_selected);
				schemes_button.setTextColor(getResources().getColor(R.color.white));
				new LoadData_AsyncTask("http://content.example/api/api.php/getScheme").execute();
			}
		});
	}

	void displayContents() {
		// Offline, the list is left as it is and only a toast shows.
		if (NetworkUtils.isOnline(this)) {
			// An earlier load's rows are dropped, so the rows always match achievementDataList.
			achievement_listview.setAdapter(null);
			if (achievementDataList.size() > 0) {
				AchievementListAdapter adapter = new AchievementListAdapter(getApplicationContext(), R.layout.row_achievement, achievementDataList,this);
				achievement_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (isVirgin) {
				isVirgin = false;
				if (isAchievements) {
					new LoadData_AsyncTask("http://content.example/api/api.php/getAchieve").execute();
				} else {
					new LoadData_AsyncTask("http://content.example/api/api.php/getScheme").execute();
				}
			} else {
				if (isAchievements) {
					UserNotifySupport.showToast(this, "No Achievements available!");
				} else {
					UserNotifySupport.showToast(this, "No Schemes available!");
				}
			}
		} else {
			UserNotifySupport.showToast(this, "Cross Check your Internet connection!");
		}
	}

	@Override
	protected void onDestroy() {
		// A load still running is cancelled and its dialog closed, so neither outlives this screen.
		if (loadDataTask != null) {
			loadDataTask.cancel(true);
			loadDataTask.myprocessdialog.dismiss();
		}
		super.onDestroy();
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer> {
		ProgressDialog myprocessdialog;
		String urlToHit;

		public LoadData_AsyncTask(String url) {
			urlToHit = url;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Recorded on the main thread so onDestroy can reach the running task and its dialog.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(AchievemetsListScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				if (NetworkUtils.isOnline(AchievemetsListScreen.this)) {
					// On an exception the list keeps its previous contents.
					achievementDataList = WebRequests.getAchievementData(AchievemetsListScreen.this, urlToHit);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is constant and onPostExecute ignores it.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// This task's dialog is dismissed after displayContents, which may already have
			// started a retry showing its own dialog.
			displayContents();
			myprocessdialog.dismiss();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {

		}

	}
}
