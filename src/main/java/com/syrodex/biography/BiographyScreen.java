/*
 * Shows the biography string resource on the shared detail layout and hides the gallery, share and
 * link parts of that layout. It registers itself in ActivityStack so the home button can finish it
 * along with the other opened screens.
 */
package com.syrodex.biography;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.top_menu_bar.ActivityStack;

/**
 * Shows the biography text on the detail layout, without gallery, link or share.
 */
public class BiographyScreen extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_screen);
		// Registered so that clearActivityStack, called by the home button below, finishes this
		// screen too.
		ActivityStack.addActivity(this);

		TextView top_bar_textview = (TextView) findViewById(R.id.top_bar_textview);
		top_bar_textview.setText("Biography");
		TextView desc_textview = (TextView) findViewById(R.id.desc_textview);
		desc_textview.setText(R.string.biography_text);
		// GONE rather than INVISIBLE, so the hidden views take no space in the layout.
		findViewById(R.id.gallery_frame).setVisibility(View.GONE);
		findViewById(R.id.share_button).setVisibility(View.GONE);
		findViewById(R.id.link_textview).setVisibility(View.GONE);

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
	}
}
