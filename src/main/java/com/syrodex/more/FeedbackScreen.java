/*
 * Feedback form tied to the poll chosen in PollListScreen: the poll question fills a read-only
 * subject field. Submit checks the fields in order and shows a toast for the first problem. Once
 * every check passes and the device is online, LoadData_AsyncTask sends the form through
 * WebRequests.setFeedback in the background behind a progress dialog, then reports the outcome and
 * closes the screen. The activity registers with ActivityStack so that the home button can clear
 * the stack.
 */
package com.syrodex.more;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.poll.PollListScreen;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarView;
import com.syrodex.web_feeds.WebRequests;

import java.util.regex.Pattern;

public class FeedbackScreen extends Activity
{
	EditText	name_edit_text, contact_edit_text, desc_edit_text, subject_edit_text, email_edit_text;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_feedback_screen);

		ActivityStack.addActivity(this);

		initViews();
	}

	void initViews()
	{
		//Top menu bar
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		// The top menu bar is still built and added, but its holder is hidden, so it takes no
		// space.
		top_bar_view_holder_layout.setVisibility(View.GONE);
		TopMenuBarView tabBar = new TopMenuBarView(this);
		tabBar.setSelectedTab(tabBar.MORE);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ActivityStack.clearActivityStack();
			}
		});

		name_edit_text = (EditText) findViewById(R.id.name_edit_text);
		name_edit_text.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Returning true consumes every keyboard action from the name field, so the action
				// key does nothing there.
				return true;
			}
		});
		contact_edit_text = (EditText) findViewById(R.id.contact_edit_text);
		desc_edit_text = (EditText) findViewById(R.id.desc_edit_text);
		subject_edit_text = (EditText) findViewById(R.id.subject_edit_text);
		// Disabled so that the subject can only come from the poll and cannot be typed.
		subject_edit_text.setEnabled(false);
		// The subject is the chosen poll's question. Opened from More before any poll was chosen,
		// it stays empty and Submit answers "Poll is Incorrect!"; PollId is read again when sending.
		if (PollListScreen.selectedPollData != null)
			subject_edit_text.setText(PollListScreen.selectedPollData.PollQuestion);
		email_edit_text = (EditText) findViewById(R.id.email_edit_text);
		email_edit_text.setVisibility(View.VISIBLE);

		Button submit_button = (Button) findViewById(R.id.submit_button);
		submit_button.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// Checks run in this order: name, subject, contact, description, email presence,
				// email format, then connectivity. Each failure shows its own toast and stops the
				// chain. Values are trimmed, so a field of spaces counts as blank.
				if (!name_edit_text.getText().toString().trim().equals(""))
				{
					if (!subject_edit_text.getText().toString().trim().equals(""))
					{
						if (!contact_edit_text.getText().toString().trim().equals(""))
						{
							if (!desc_edit_text.getText().toString().trim().equals(""))
							{
								if (!email_edit_text.getText().toString().trim().equals(""))
								{
									if (isEmailValid(email_edit_text.getText().toString().trim()))
									{
										if (NetworkUtils.isOnline(FeedbackScreen.this))
										{
											new LoadData_AsyncTask().execute();
										}
										else
											UserNotifySupport.showToast(FeedbackScreen.this, "Please cross check your Internet Connection!");
									}
									else
										UserNotifySupport.showToast(FeedbackScreen.this, "Invalid Email address!");
								}
								else
									UserNotifySupport.showToast(FeedbackScreen.this, "Email cant be left blank!");
							}
							else
								UserNotifySupport.showToast(FeedbackScreen.this, "Description cant be left blank!");
						}
						else
							UserNotifySupport.showToast(FeedbackScreen.this, "Contact cant be left blank!");
					}
					else
						UserNotifySupport.showToast(FeedbackScreen.this, "Poll is Incorrect!");
				}
				else
					UserNotifySupport.showToast(FeedbackScreen.this, "Name cant be left blank!");
			}
		});
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer>
	{
		/**
		 * Stays false unless setFeedback returns true, so an exception or a lost connection is
		 * reported as a failure.
		 */
		Boolean			isOK	= false;
		ProgressDialog	myprocessdialog;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			myprocessdialog = ProgressDialog.show(FeedbackScreen.this, null, "Loading Data..", true);
		}

		protected Integer doInBackground(Context... params)
		{
			try
			{
				// Connectivity is checked again here because it can drop between the tap and the
				// background run.
				if (NetworkUtils.isOnline(FeedbackScreen.this))
				{
					isOK = WebRequests.setFeedback(FeedbackScreen.this, PollListScreen.selectedPollData.PollId, name_edit_text.getText().toString().trim(), subject_edit_text.getText().toString().trim(), contact_edit_text.getText().toString().trim(), email_edit_text.getText().toString().trim(), desc_edit_text.getText().toString().trim());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return 1;
		}

		protected void onPostExecute(Integer result)
		{
			// Runs on the UI thread. finish() follows on success and on failure alike, so a failed
			// form is not kept open for another try.
			myprocessdialog.dismiss();
			if (isOK)
				UserNotifySupport.showToast(FeedbackScreen.this, "You have submitted feedback successfully!");
			else
				UserNotifySupport.showToast(FeedbackScreen.this, "Feedback submission Failed!");
			finish();
		}

		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
		}

		protected void onCancelled()
		{

		}
	}

	public static Boolean isEmailValid(String email_address)
	{
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
		return EMAIL_ADDRESS_PATTERN.matcher(email_address).matches();
	}

}
