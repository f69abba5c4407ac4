/*
 * Shows one update in detail, read from the static UpdatesListScreen.selectedUpdatesData that the
 * list screen sets before starting this activity. onCreate runs initViews to look up views and
 * wire buttons, then displayData to fill them. If no update was selected, displayData shows a
 * toast and finishes. The image gallery frame is hidden, yet the adapter is still filled with one
 * URL per image name.
 */
package com.syrodex.updates;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.TimeConversionUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.gallery.AppGallery;
import com.syrodex.gallery.GalleryAdapter;
import com.syrodex.top_menu_bar.ActivityStack;

/*
 * Shows the title, date, description and image gallery of the update
 * selected in UpdatesListScreen.
 */
public class UpdateDetailScreen extends Activity {

	TextView titleTextView, dateTextView, descTextView;
	GalleryAdapter adapter;
	AppGallery gallery;
	FrameLayout gallery_frame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request is rejected.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_detail_screen);
		// Registering lets ActivityStack.clearActivityStack, called by the home button, close this
		// screen along with the rest.
		ActivityStack.addActivity(this);

		initViews();
		displayData();

	}

	void initViews() {
		TextView top_bar_textview = (TextView) findViewById(R.id.top_bar_textview);
		top_bar_textview.setText("Update");

		titleTextView = (TextView) findViewById(R.id.title_textview);
		dateTextView = (TextView) findViewById(R.id.date_time_textview);
		descTextView = (TextView) findViewById(R.id.desc_textview);

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});

		Button share_button = (Button) findViewById(R.id.share_button);
		share_button.setVisibility(View.GONE);

		
		ImageButton previous_image_button = (ImageButton) findViewById(R.id.previous_image_button);
		previous_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition = gallery.getSelectedItemPosition();
				int newPosition = currentPosition - 1;
				gallery.setSelection(newPosition, true);
			}
		});
		
		
		ImageButton next_image_button = (ImageButton) findViewById(R.id.next_image_button);
		next_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Moves forward only while the next index is inside the image list; with 3 images,
				// position 2 gives 3, which equals the size, so nothing happens.
				int currentPosition = gallery.getSelectedItemPosition();
				int newPosition = currentPosition + 1;
				if (newPosition != UpdatesListScreen.selectedUpdatesData.UpdatesImageList
						.size())
					gallery.setSelection(newPosition, true);
			}
		});

		// Assigned after the listeners are created; the listeners read the field only when
		// clicked, by which point it is set.
		gallery = (AppGallery) findViewById(R.id.gallery);
		gallery_frame = (FrameLayout) findViewById(R.id.gallery_frame);
		gallery_frame.setVisibility(View.GONE);
	}

	void displayData() {
		if (UpdatesListScreen.selectedUpdatesData != null) {

			titleTextView
					.setText(UpdatesListScreen.selectedUpdatesData.UpdateTitle);
			// -1 marks a date that did not parse as a number of seconds; the date view is
			// then left unset.
			long date_in_seconds = -1;

			// The stored date is expected to be a count of seconds in text form; text that is not
			// a number leaves date_in_seconds at -1.
			try {
				date_in_seconds = Long
						.parseLong(UpdatesListScreen.selectedUpdatesData.UpdateDateTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

			if (date_in_seconds != -1)
				dateTextView.setText(TimeConversionUtils.getDateTime(
						date_in_seconds,
						TimeConversionUtils.DigitDateWithDash));
			descTextView
					.setText(UpdatesListScreen.selectedUpdatesData.UpdateDescription);

		} else {
			UserNotifySupport.showToast(UpdateDetailScreen.this,
					"Something went wrong!");
			finish();
			return;
		}

		// Reached only when an update is selected, because the null branch returns. Each image
		// name is appended to the fixed upload base URL, one adapter item per name.
		adapter = new GalleryAdapter(UpdateDetailScreen.this);
		for (int i = 0; i < UpdatesListScreen.selectedUpdatesData.UpdatesImageList
				.size(); ++i) {
			adapter.setImageItems("http://uploads-host.example/site_admin/admin/uploads/"
					+ UpdatesListScreen.selectedUpdatesData.UpdatesImageList
							.get(i));
		}
		gallery.setAdapter(adapter);
	}
}
