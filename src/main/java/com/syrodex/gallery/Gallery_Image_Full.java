/*
 * Full-screen image viewer that opens at a chosen index and lets a tap show or hide the captions
 * of the tapped item. onCreate builds the adapter over
 * GalleryPictureScreen.gallery_Picture_DataList, a static list that other screens also use, so the
 * viewer shows whatever that list holds at launch.
 */
package com.syrodex.gallery;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ashokgehlot.app.R;

public class Gallery_Image_Full extends Activity
{
	GalleryImageFullAdapter	adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.gallery_full);

		// The launching Intent must carry extras: getExtras() returning null here would throw, and
		// a missing "position" key yields 0, the first picture.
		int default_position = getIntent().getExtras().getInt("position");
		ProgressBar grid_progress_bar = (ProgressBar) findViewById(R.id.grid_progress_bar);

		System.out.println("default_position >>" + default_position);

		adapter = new GalleryImageFullAdapter(this, grid_progress_bar,
				GalleryPictureScreen.gallery_Picture_DataList);
		AppGallery gallery = (AppGallery) findViewById(R.id.gallery);
		gallery.setAdapter(adapter);

		// Selection comes after setAdapter because the gallery has no items to jump to before
		// that.
		gallery.setSelection(default_position, true);

		gallery.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				TextView title_textview, desc_textview;
				title_textview = (TextView) view.findViewById(R.id.title_textview);
				desc_textview = (TextView) view.findViewById(R.id.desc_textview);

				// A tap toggles the captions. Each is shown only if its text is non-empty, and
				// both hide together. Either caption showing counts as shown.
				if (title_textview.getVisibility() == View.INVISIBLE && desc_textview.getVisibility() == View.INVISIBLE)
				{
					if (!title_textview.getText().toString().equals(""))
						title_textview.setVisibility(View.VISIBLE);
					if (!desc_textview.getText().toString().equals(""))
						desc_textview.setVisibility(View.VISIBLE);
				}
				else if (title_textview.getVisibility() == View.VISIBLE || desc_textview.getVisibility() == View.VISIBLE)
				{
					title_textview.setVisibility(View.INVISIBLE);
					desc_textview.setVisibility(View.INVISIBLE);
				}
			}

		});
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Asks the VM to collect garbage once the viewer is paused; the call is only a hint and
		// may do nothing.
		System.gc();
	}
}
