/*
 * Shows the pictures of the category last tapped on GalleryCategoriesScreen in a grid and opens a
 * full view for the one tapped. onCreate registers the screen with ActivityStack, builds the views
 * and starts a load task. The task fetches pictures for the static selected category id into a
 * static list, then calls displayContents. displayContents sets a PicturesGridAdapter, and an
 * empty result triggers one retry before "No Photos available!" is shown. A tap passes the
 * picture's position to Gallery_Image_Full as an extra.
 */
package com.syrodex.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

public class GalleryPictureScreen extends Activity {

	/**
	 * Static so the list outlives this screen and other classes in the package can read it.
	 */
	static ArrayList<PictureData> gallery_Picture_DataList = new ArrayList<PictureData>();
	GridView mainGridView;
	/**
	 * Lets an empty result trigger exactly one more load; after that, an empty list shows a toast.
	 */
	Boolean isVirgin = true;
	LoadData_AsyncTask loadDataTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_pictures_list);

		ActivityStack.addActivity(this);
		
		initViews();

		new LoadData_AsyncTask().execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		// This screen hides the top bar holder instead of adding a menu bar.
		top_bar_view_holder_layout.setVisibility(LinearLayout.GONE);

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});

		mainGridView = (GridView) findViewById(R.id.pictures_grid_view);
		mainGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				Intent i = new Intent(GalleryPictureScreen.this,Gallery_Image_Full.class);
				// The position indexes gallery_Picture_DataList, the list this grid was built
				// from.
				i.putExtra("position", position);
				startActivity(i);
			}
		});
	}

	void displayContents() {
		// When offline after loading, no adapter is set and only a toast appears.
		if (NetworkUtils.isOnline(this)) {
			mainGridView.setAdapter(new PicturesGridAdapter(this,
					gallery_Picture_DataList));
			if (gallery_Picture_DataList.size() == 0) {
				if (isVirgin) {
					isVirgin = false;
					new LoadData_AsyncTask().execute();
				} else {
					UserNotifySupport.showToast(this,
							"No Photos available!");
				}
			}
		}else {
			UserNotifySupport.showToast(this,
					"Cross Check your Internet connection!");
		}

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// This is only a request; the VM may ignore it.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// A load still running is cancelled and its dialog closed, so neither outlives this screen.
		if (loadDataTask != null) {
			loadDataTask.cancel(true);
			// myprocessdialog is set in onPreExecute, together with loadDataTask, so it is present
			// here.
			loadDataTask.myprocessdialog.dismiss();
		}
		super.onDestroy();
	}

	public class LoadData_AsyncTask extends
			AsyncTask<Context, Integer, Integer> {
		ProgressDialog myprocessdialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Recorded on start, so a retry task replaces the one onDestroy would cancel.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(
					GalleryPictureScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {

			try {
				if (NetworkUtils.isOnline(GalleryPictureScreen.this)) {
					// The old list object is cleared in place, so anything still holding it sees
					// it empty; the field then points to the new list. When offline, the list is
					// left untouched.
					if (gallery_Picture_DataList != null
							&& gallery_Picture_DataList.size() > 0)
						gallery_Picture_DataList.clear();
					gallery_Picture_DataList = WebRequests
							.getGalleryPicturesData(
									GalleryPictureScreen.this,
									GalleryCategoriesScreen.selectedCategoryData.CategoryId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A retry started inside displayContents shows its own dialog before this one is
			// dismissed.
			displayContents();
			myprocessdialog.dismiss();
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
	}

}
