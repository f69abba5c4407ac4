/*
 * A feedback form screen. When the user submits, it checks that the name, subject, contact and
 * description fields are not blank. Only then does it start a background task that sends all five
 * trimmed fields, email included, through WebRequests.setWriteMe while a progress dialog shows.
 * When the task ends it shows a success or failure toast and closes the screen.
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
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarView;
import com.syrodex.web_feeds.WebRequests;

import java.util.regex.Pattern;

public class WriteMeScreen extends Activity
{
	/**
	 * All five are assigned in initViews. The submit listener and the background task read them
	 * later, so they must be set before any click reaches the listener.
	 */
	EditText name_edit_text, subject_edit_text, contact_edit_text, email_edit_text, desc_edit_text;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);
		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.activity_feedback_screen);
		ActivityStack.addActivity (this);
		initViews ();
	}

	void initViews ()
	{
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById (R.id.top_bar_view_holder_layout);
		// The holder is hidden, but the tab bar below is still built and added to it.
		top_bar_view_holder_layout.setVisibility (View.GONE);
		TopMenuBarView tabBar = new TopMenuBarView (this);
		tabBar.setSelectedTab (tabBar.MORE);
		tabBar.setTopMenuBarView ();
		top_bar_view_holder_layout.addView (tabBar.getTabBar ());
		subject_edit_text = (EditText) findViewById (R.id.subject_edit_text);
		TextView top_textview = (TextView) findViewById (R.id.top_textview);
		top_textview.setText ("Write Me");
		Button submit_button = (Button) findViewById (R.id.submit_button);
		submit_button.setText ("SUBMIT");
		submit_button.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				// The checks run in a fixed order and stop at the first blank field, so only one
				// toast appears. For a name of "  ", trim gives "", and the name toast shows even
				// if every other field is blank too. Email is never checked here.
				if (!name_edit_text.getText ().toString ().trim ().equals (""))
				{
					if (!subject_edit_text.getText ().toString ().trim ().equals (""))
					{
						if (!contact_edit_text.getText ().toString ().trim ().equals (""))
						{
							if (!desc_edit_text.getText ().toString ().trim ().equals (""))
							{
								processSubmitOperation ();
							}
							else
							{
								UserNotifySupport.showToast (WriteMeScreen.this, "Description cant be left blank!");
							}

						}
						else
						{
							UserNotifySupport.showToast (WriteMeScreen.this, "Contact cant be left blank!");
						}
					}
					else
					{
						UserNotifySupport.showToast (WriteMeScreen.this, "Subject cant be left blank!");
					}

				}
				else
				{
					UserNotifySupport.showToast (WriteMeScreen.this, "Name cant be left blank!");
				}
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

		name_edit_text = (EditText) findViewById (R.id.name_edit_text);
		// Returning true marks every editor action as handled, so the keyboard's action key does
		// nothing further in the name field.
		name_edit_text.setOnEditorActionListener (new TextView.OnEditorActionListener ()
		{
			@Override
			public boolean onEditorAction (TextView v, int actionId, KeyEvent event)
			{
				return true;
			}
		});
		contact_edit_text = (EditText) findViewById (R.id.contact_edit_text);

		email_edit_text = (EditText) findViewById (R.id.email_edit_text);
		email_edit_text.setVisibility (View.VISIBLE);
		desc_edit_text = (EditText) findViewById (R.id.desc_edit_text);

	}

	/**
	 * A new task is made on each call because one AsyncTask instance can be executed only once.
	 */
	void processSubmitOperation ()
	{
		new LoadData_AsyncTask ().execute ();
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer>
	{
		ProgressDialog myprocessdialog;
		/**
		 * It is written on the background thread in doInBackground and read on the UI thread in
		 * onPostExecute.
		 */
		Boolean isOK;

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute ();
			myprocessdialog = ProgressDialog.show (WriteMeScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground (Context... params)
		{
			try
			{
				if (NetworkUtils.isOnline (WriteMeScreen.this))
				{
					// The fields are read and trimmed on the background thread. The request is
					// sent only when NetworkUtils reports the device online.
					isOK = WebRequests.setWriteMe (WriteMeScreen.this, name_edit_text.getText ().toString ().trim (), subject_edit_text.getText ().toString ().trim (), contact_edit_text.getText ().toString ().trim (), email_edit_text.getText ().toString ().trim (), desc_edit_text.getText ().toString ().trim ());
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
			}
			// The returned value is unused; the outcome travels in isOK instead.
			return 1;
		}

		@Override
		protected void onPostExecute (Integer result)
		{

			myprocessdialog.dismiss ();
			// isOK stays null when offline or when the request failed
			if (Boolean.TRUE.equals (isOK))
			{
				UserNotifySupport.showToast (WriteMeScreen.this, "You have submitted your views successfully!");
			}
			else
			{
				UserNotifySupport.showToast (WriteMeScreen.this, "Views submission Failed!");
			}
			// The screen closes after either toast, so after a failed submission the typed text is
			// gone.
			WriteMeScreen.this.finish ();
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

	public Boolean isEmailValid (String email_address)
	{
		// The pattern is compiled again on every call.
		Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile ("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" + "\\@" + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" + "(" + "\\." + "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" + ")+");
		return EMAIL_ADDRESS_PATTERN.matcher (email_address).matches ();

	}

}
