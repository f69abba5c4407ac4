/*
 * Shows one poll's question and its yes and no results as two horizontal bars, and lets the user
 * vote. The poll comes from the static PollListScreen.selectedPollData, which must be set before
 * this activity starts. onCreate wires the views. Once the window gains or loses focus, the bar
 * width is measured and setViews sizes the bars from the yes and no counts. A vote button starts
 * LoadData_AsyncTask, which hides the content, sends the vote off the UI thread, toasts the reply
 * and closes the screen.
 */
package com.syrodex.poll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.more.FeedbackScreen;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.web_feeds.WebRequests;

public class PollDetailScreen extends Activity {

	TextView yes_percentage_textview, no_percentage_textview;
	TextView yes_percentage_side_textview, no_percentage_side_textview;
	LinearLayout yes_layout, no_layout;
	LinearLayout root_layout;
	/**
	 * Pixel width of the yes bar as measured in onWindowFocusChanged; it stays 0 until then, and
	 * setViews draws nothing while it is 0.
	 */
	int layoutWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_poll_detail_screen);
		ActivityStack.addActivity(this);
		initViews();
	}

	void initViews() {
		yes_layout = (LinearLayout) findViewById(R.id.yes_layout);
		no_layout = (LinearLayout) findViewById(R.id.no_layout);
		root_layout = (LinearLayout) findViewById(R.id.root_layout);
		yes_percentage_textview = (TextView) findViewById(R.id.yes_percentage_textview);
		no_percentage_textview = (TextView) findViewById(R.id.no_percentage_textview);
		yes_percentage_side_textview = (TextView) findViewById(R.id.yes_percentage_side_textview);
		no_percentage_side_textview = (TextView) findViewById(R.id.no_percentage_side_textview);
		TextView title_textview = (TextView) findViewById(R.id.title_textview);
		title_textview.setText(PollListScreen.selectedPollData.PollQuestion);
		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				root_layout.setVisibility(View.GONE);
				ActivityStack.clearActivityStack();
			}
		});
		Button poll_yes_button = (Button) findViewById(R.id.poll_yes_button);
		poll_yes_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoadData_AsyncTask(true).execute();

			}
		});
		Button poll_no_button = (Button) findViewById(R.id.poll_no_button);
		poll_no_button.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new LoadData_AsyncTask(false).execute();

			}
		});
		Button submit_feedback = (Button) findViewById(R.id.submit_button);
		submit_feedback.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				root_layout.setVisibility(View.GONE);
				Intent i = new Intent(PollDetailScreen.this,
						FeedbackScreen.class);
				startActivity(i);
				// finish() takes this screen off the back stack, so leaving the feedback screen
				// does not return here.
				finish();
			}
		});
	}

	/* For setting the layout graphs for selected poll */
	void setViews() {
		System.out.println("layoutWidth>>" + layoutWidth);
		if (layoutWidth != 0) {
			// Kept as a fraction, so a 350 px bar gives 3.5 px per percent and a 100% bar draws
			// all 350 px.
			float widthForOnePercentage = layoutWidth / 100f;
			// Both counts are parsed from strings; a value that is not an integer makes parseInt
			// throw NumberFormatException, which this method does not catch.
			int yesCount = Integer
					.parseInt(PollListScreen.selectedPollData.Poll_Yes);
			int noCount = Integer
					.parseInt(PollListScreen.selectedPollData.Poll_No);
			// A total of 0 is handled on its own branch, which shows 0% beside both bars and
			// collapses both bars to zero width.
			float totalCount = yesCount + noCount;
			if (totalCount == 0) {
				yes_percentage_side_textview.setText(" 0% ");
				no_percentage_side_textview.setText(" 0% ");
				setWidth(yes_layout, 0);
				setWidth(no_layout, 0);
			} else {
				float yesPercentage = yesCount * 100 / totalCount;
				float noPercentage = noCount * 100 / totalCount;
				// The percentage is rounded to a whole number before scaling, and the width is
				// rounded again: with 2 yes and 1 no on a 350 px bar, yes is 66.67% -> 67 -> 234.5
				// -> 235 px and no is 33.33% -> 33 -> 115.5 -> 116 px.
				setWidth(yes_layout, Math.round(Math.round(yesPercentage)*widthForOnePercentage));
				setWidth(no_layout, Math.round(Math.round(noPercentage)*widthForOnePercentage));
				// Shares of 30% or less put their label in the side text view, and larger ones put
				// it inside the bar, so with 3 yes and 7 no, 30% goes beside the yes bar and 70%
				// inside the no bar.
				if (yesPercentage <= 30)
					yes_percentage_side_textview.setText(Math
							.round(yesPercentage) + "%");
				else
					yes_percentage_textview.setText(Math.round(yesPercentage)
							+ "%");
				if (noPercentage <= 30)
					no_percentage_side_textview.setText(Math
							.round(noPercentage) + "%");
				else
					no_percentage_textview.setText(Math.round(noPercentage)
							+ "%");

			}
		}
	}

	/**
	 * Sets a fixed pixel width and resets the height to the graph_bar_height dimension, cut to
	 * whole pixels by the int cast, then reapplies the params so the view is laid out again.
	 */
	public void setWidth(View v, int width) {
		Resources res = getResources();
		ViewGroup.LayoutParams lp = v.getLayoutParams();
		lp.width = width;
		lp.height = (int) res.getDimension(R.dimen.graph_bar_height);
		v.setLayoutParams(lp);
	}

	/**
	 * This runs on each focus gain and loss, after the first layout, so getWidth returns the
	 * laid-out width here rather than the 0 it gives in onCreate; each call redraws the bars.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		/* Measure the graph width once laid out and draw the bars */
		super.onWindowFocusChanged(hasFocus);
		System.out.println("onWindowFocusChanged");
		layoutWidth = yes_layout.getWidth();
		setViews();
	}

	/**
	 * Async Task for submitting a poll vote.
	 * */
	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer> {
		/**
		 * This text is shown if the device is offline or setPoll throws, since only a returned
		 * reply replaces it.
		 */
		String responseMessage = "Vote submission Failed!";
		ProgressDialog myprocessdialog;
		/**
		 * True sends a yes vote and false a no vote to WebRequests.setPoll.
		 */
		Boolean isYes;

		public LoadData_AsyncTask(Boolean isYes) {
			this.isYes = isYes;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The content stays hidden for the rest of this screen's life, because onPostExecute
			// finishes the activity.
			root_layout.setVisibility(View.GONE);
			myprocessdialog = ProgressDialog.show(PollDetailScreen.this, null,
					"Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				if (NetworkUtils.isOnline(PollDetailScreen.this)) {
					responseMessage=WebRequests.setPoll(PollDetailScreen.this, isYes,
							PollListScreen.selectedPollData.PollId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A fixed 1 that onPostExecute ignores; success or failure travels in responseMessage.
			return 1;
		}

		/**
		 * After completing background task dismiss the progress dialog, show
		 * the response message and close the screen
		 * **/
		protected void onPostExecute(Integer result) {
			myprocessdialog.dismiss();
			Toast.makeText(PollDetailScreen.this,
					responseMessage, Toast.LENGTH_LONG).show();
			// Every vote attempt closes the screen, whatever the reply.
			PollDetailScreen.this.finish();
		}

		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}

		@Override
		protected void onCancelled() {
		}
	}
}
