/*
 * Lists polls fetched from the web and opens the chosen one in PollDetailScreen. Each onResume
 * starts LoadData_AsyncTask, which replaces pollDataList off the UI thread and then calls
 * displayContents to bind a fresh adapter to it. A tap stores the poll in the static
 * selectedPollData before starting the detail screen, which reads it from there. onDestroy cancels
 * the latest load and closes its dialog.
 */
package com.syrodex.poll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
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

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarView;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

public class PollListScreen extends Activity {

	ListView poll_listview;
	/**
	 * Static so that PollDetailScreen can read the tapped poll; it stays null until a row is
	 * tapped.
	 */
	public static PollData selectedPollData=null;
	ArrayList<PollData> pollDataList = new ArrayList<PollData>();
	LoadData_AsyncTask loadDataTask;
	/**
	 * True until the first empty result, which triggers one more load; later empty results show a
	 * toast instead.
	 */
	Boolean isVirgin=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poll_screem);
		ActivityStack.addActivity(this);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This runs on first show and on every return, for example back from a poll's detail
		// screen, so the polls are fetched again each time.
		new LoadData_AsyncTask().execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		TopMenuBarView tabBar = new TopMenuBarView(this);
		tabBar.setSelectedTab(tabBar.NEWS_MEDIA);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());
		// The tab bar is built and added but kept hidden.
		top_bar_view_holder_layout.setVisibility(View.GONE);
		poll_listview = (ListView) findViewById(R.id.polls_list);
		poll_listview.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Set before startActivity because PollDetailScreen reads it while creating its
				// views.
				selectedPollData = pollDataList.get(position);
				Intent i = new Intent(PollListScreen.this,
						PollDetailScreen.class);
				startActivity(i);
			}
		});
		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
	}

	/** To display list data **/
	void displayContents() {
		if (NetworkUtils.isOnline(this)) {
			// A new adapter wraps the current list because doInBackground may have replaced the
			// list object, not just its contents.
			PollListAdapter adapter = new PollListAdapter(
					getApplicationContext(), R.layout.row_achievement,
					pollDataList, this);
			poll_listview.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			if (pollDataList.size() == 0) {
				if (isVirgin) {
					isVirgin = false;
					new LoadData_AsyncTask().execute();
				} else
					UserNotifySupport
							.showToast(PollListScreen.this, "No Poll available!");				
			}
		} else {
			UserNotifySupport.showToast(PollListScreen.this,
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

	/**
	 * Async Task for getting list data.
	 * */
	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer> {

		ProgressDialog myprocessdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Records the running task so onDestroy can cancel it; when several loads overlap,
			// only the latest one is kept.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(PollListScreen.this, null,
					"Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				if (NetworkUtils.isOnline(PollListScreen.this))
					pollDataList = WebRequests.getPollData(PollListScreen.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return 1;
		}

		/**
		 * After completing background task show the data in UI and dismiss
		 * the progress dialog
		 * **/
		protected void onPostExecute(Integer result) {
			// This runs on the UI thread, so the adapter and toasts are set up there; it is not
			// called for a cancelled task.
			displayContents();
			myprocessdialog.dismiss();
		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
