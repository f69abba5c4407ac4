/*
 * Fetches the speech list from the feed on a background task and shows it in a list whose rows
 * open the detail screen. onCreate registers the screen in ActivityStack, builds the views and
 * starts a LoadData_AsyncTask. That task replaces speechDataList from the feed and then calls
 * displayContents on the UI thread. displayContents binds an adapter, reloads once after an empty
 * result, or shows a toast. The tapped row is handed to the detail screen through the static
 * selectedSpeechData field.
 */
package com.syrodex.speeches;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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
import com.syrodex.top_menu_bar.TopMenuBarView;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

/*
 * Lists the speeches loaded from the web and opens SpeechDetailScreen
 * for the selected one.
 */
public class SpeechListScreen extends Activity {

	ListView speeches_listview;
	ArrayList<SpeechData> speechDataList = new ArrayList<SpeechData>();
	/**
	 * Allows exactly one automatic reload when a load returns an empty list.
	 */
	Boolean isVirgin = true;
	/**
	 * Set by each task in onPreExecute, so onDestroy can cancel the latest load and close its
	 * dialog. A second load overwrites the first load's reference.
	 */
	LoadData_AsyncTask loadDataTask;
	/**
	 * Static hand-off to SpeechDetailScreen, set just before that screen is started.
	 */
	static SpeechData selectedSpeechData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_updates_list_screen);
		ActivityStack.addActivity(this);

		initViews();

		new LoadData_AsyncTask().execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		// The tab bar is built and added, but its holder stays GONE, so the screen shows only its
		// own top bar.
		top_bar_view_holder_layout.setVisibility(View.GONE);
		TopMenuBarView tabBar = new TopMenuBarView(this);
		tabBar.setSelectedTab(tabBar.MORE);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		TextView top_textview = (TextView) findViewById(R.id.top_textview);
		top_textview.setText("Speeches");

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});

		speeches_listview = (ListView) findViewById(R.id.updates_list);
		speeches_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The adapter was built over speechDataList, so position indexes that same list.
				selectedSpeechData = speechDataList.get(position);
				Intent i = new Intent(SpeechListScreen.this, SpeechDetailScreen.class);
				startActivity(i);
			}
		});
	}

	void displayContents() {
		// Connectivity is checked again on the UI thread. When offline, the list is left as it was
		// and only a toast appears.
		if (NetworkUtils.isOnline(this)) {
			if (speechDataList.size() > 0) {
				SpeechListAdapter adapter = new SpeechListAdapter(getApplicationContext(), R.layout.row_achievement, speechDataList, SpeechListScreen.this);
				speeches_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else if (isVirgin) {
				isVirgin = false;
				new LoadData_AsyncTask().execute();
			} else {
				UserNotifySupport.showToast(SpeechListScreen.this, "No Speeches available!");
			}
		} else {
			UserNotifySupport.showToast(SpeechListScreen.this, "Cross Check your Internet connection!");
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

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Stored on the UI thread just before the load begins, which lets onDestroy reach the
			// running task.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(SpeechListScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				// When offline, the list is not replaced, and any fetch or parse exception is only
				// logged, so speechDataList keeps its previous contents. displayContents then
				// decides what the user sees.
				if (NetworkUtils.isOnline(SpeechListScreen.this))
					speechDataList = WebRequests.getSpeechData(SpeechListScreen.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result value is never read; it only lets onPostExecute run.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// displayContents runs before this dialog is dismissed, so a reload started there
			// shows its own dialog while this one closes.
			displayContents();
			myprocessdialog.dismiss();
		}
	}
}
