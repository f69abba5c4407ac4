/*
 * Lists updates fetched from the web and opens UpdateDetailScreen for the one tapped. onCreate
 * sets up views and starts LoadData_AsyncTask. In the background the task replaces
 * updatesDataList; back on the UI thread onPostExecute calls displayContents. displayContents
 * binds the adapter, retries an empty load once, or shows a toast. The tapped item is passed to
 * the detail screen through the static selectedUpdatesData field, which must be set before that
 * activity starts.
 */
package com.syrodex.updates;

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

import com.ashokgehlot.app.R;
import com.syrodex.app.HomeScreen;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarView;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

/*
 * Lists the updates loaded from the web and opens UpdateDetailScreen
 * for the selected one.
 */

public class UpdatesListScreen extends Activity {

	ListView updates_listview;
	ArrayList<UpdatesData> updatesDataList = new ArrayList<UpdatesData>();
	/**
	 * Cleared on the first empty result so that displayContents starts at most one automatic
	 * reload.
	 */
	Boolean isVirgin = true;
	/**
	 * Shared with UpdateDetailScreen, which reads it in displayData instead of receiving the item
	 * through the Intent.
	 */
	static UpdatesData selectedUpdatesData = null;

	LoadData_AsyncTask loadDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_updates_list_screen);
		ActivityStack.addActivity(this);

		initViews();

		new LoadData_AsyncTask().execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		// The tab bar is built with the "more" tab selected but its holder stays hidden.
		top_bar_view_holder_layout.setVisibility(View.GONE);
		TopMenuBarView tabBar = new TopMenuBarView(this);
		tabBar.setSelectedTab(tabBar.MORE);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// When this is the only activity tracked, it opens HomeScreen and finishes;
				// otherwise the whole tracked stack is cleared.
				if (ActivityStack.getActivityStackSize() == 1) {
					Intent i = new Intent(UpdatesListScreen.this,
							HomeScreen.class);
					startActivity(i);
					finish();

				} else {
					ActivityStack.clearActivityStack();
				}
			}
		});

		updates_listview = (ListView) findViewById(R.id.updates_list);
		updates_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position indexes updatesDataList, the same list instance the adapter was
				// built on.
				selectedUpdatesData = updatesDataList.get(position);
				Intent i = new Intent(UpdatesListScreen.this,
						UpdateDetailScreen.class);
				startActivity(i);
			}
		});
	}

	void displayContents() {
		if (NetworkUtils.isOnline(this)) {
			// An empty list while online leads to the single retry; being offline only shows the
			// connection toast.
			if (updatesDataList.size() > 0) {
				UpdatesListAdapter adapter = new UpdatesListAdapter(
						getApplicationContext(), R.layout.row_achievement,
						updatesDataList, UpdatesListScreen.this);
				updates_listview.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			} else {
				// retry the load once before reporting an empty list
				if (isVirgin) {
					isVirgin = false;
					new LoadData_AsyncTask().execute();
				} else {
					UserNotifySupport.showToast(UpdatesListScreen.this,
					"No Updates available!");
				}

			}
		} else {
			UserNotifySupport.showToast(UpdatesListScreen.this,
					"Cross Check your Internet connection!");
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

		protected void onPreExecute() {
			super.onPreExecute();
			// Recorded so onDestroy can cancel this task and close its dialog.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(UpdatesListScreen.this, null,
					"Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			
					try {
						// Replaces the list reference wholesale; if the request throws or the
						// device is offline, the previous list stays in place.
						if (NetworkUtils.isOnline(UpdatesListScreen.this))
							updatesDataList = WebRequests
									.getUpdatesData(UpdatesListScreen.this);
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			
			return 1;
		}

		/**
		 * displayContents may start a second task whose onPreExecute shows its own dialog during
		 * execute(). That happens before this task's dialog is dismissed on the next line, so a
		 * dialog stays on screen throughout the retry.
		 */
		protected void onPostExecute(Integer result) {
			
			displayContents();
				
			myprocessdialog.dismiss();
		}

		

		protected void onProgressUpdate(final Integer... values) {
			super.onProgressUpdate(values);
		}

		protected void onCancelled() {
		}
	}
}
