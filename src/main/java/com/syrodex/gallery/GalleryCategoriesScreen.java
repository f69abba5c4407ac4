/*
 * Shows the gallery's album categories in a grid and opens the pictures screen for the one tapped.
 * onCreate registers the screen with ActivityStack, builds the views and starts a load task. The
 * task shows a dialog, fetches the category list on a background thread when online, and then
 * calls displayContents. An empty result triggers one extra load before "No Albums available!" is
 * shown. A tap stores the chosen category in a static field, which GalleryPictureScreen reads to
 * know which album to load.
 */
package com.syrodex.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.NetworkUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.top_menu_bar.ActivityStack;
import com.syrodex.top_menu_bar.TopMenuBarNew;
import com.syrodex.web_feeds.WebRequests;

import java.util.ArrayList;

public class GalleryCategoriesScreen extends Activity {

	ArrayList<CategoryData> gallery_Category_DataList = new ArrayList<CategoryData>();
	GridView mainGridView;
	/**
	 * True until the first empty result, which uses it up on one retry load; after that, an empty
	 * list only shows a toast.
	 */
	Boolean isVirgin = true;
	/**
	 * Set by each task in onPreExecute, so it holds the latest task that started, including a
	 * retry.
	 */
	LoadData_AsyncTask loadDataTask;
	/**
	 * Static so GalleryPictureScreen can read the chosen category's id; it stays null until a cell
	 * is tapped.
	 */
	static CategoryData selectedCategoryData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_gallery_category_list_screen);

		ActivityStack.addActivity(this);
		
		initViews();

		// The load starts after initViews, so mainGridView exists when displayContents runs.
		new LoadData_AsyncTask().execute();
	}

	void initViews() {
		LinearLayout top_bar_view_holder_layout = (LinearLayout) findViewById(R.id.top_bar_view_holder_layout);
		TopMenuBarNew tabBar = new TopMenuBarNew(this);
		tabBar.setSelectedTab(tabBar.GALLERY);
		tabBar.setTopMenuBarView();
		top_bar_view_holder_layout.addView(tabBar.getTabBar());

		TextView top_textview=(TextView) findViewById(R.id.top_textview);
		Typeface tf=Typeface.createFromAsset(getAssets(), "ARJULIAN.ttf");
		top_textview.setTypeface(tf,Typeface.NORMAL);
		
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
				
			  	// The position indexes the same list that backs the adapter, so it picks the
			  	// tapped category.
			  	selectedCategoryData=gallery_Category_DataList.get(position);
				Intent i = new Intent(GalleryCategoriesScreen.this,GalleryPictureScreen.class);
				startActivity(i);
			}
		});
	}

	void displayContents() {
		// Connectivity is checked again after loading; when offline, no adapter is set and only a
		// toast appears.
		if (NetworkUtils.isOnline(this)) {
			mainGridView.setAdapter(new Category_GridAdapter(this,
					gallery_Category_DataList));
			// Example: a first load returning nothing clears isVirgin and loads again; if that
			// load also returns nothing, the toast is shown, so at most two loads run.
			if (gallery_Category_DataList.size() == 0) {
				if (isVirgin) {
					isVirgin = false;
					new LoadData_AsyncTask().execute();
				} else {
					UserNotifySupport.showToast(this,
							"No Albums available!");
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
		// This only asks the VM to collect garbage; it may ignore the request.
		System.gc();
	}

	@Override
	protected void onDestroy() {
		// A load still running is cancelled and its dialog closed, so neither outlives this screen.
		if (loadDataTask != null) {
			loadDataTask.cancel(true);
			// myprocessdialog is set in onPreExecute, the same step that sets loadDataTask, so it
			// is present here.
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
			// Recorded here rather than at construction, so onDestroy sees only tasks that have
			// begun.
			loadDataTask = this;
			myprocessdialog = ProgressDialog.show(
					GalleryCategoriesScreen.this, null, "Loading Data..", true);
		}

		@Override
		protected Integer doInBackground(Context... params) {

			try {
				if (NetworkUtils.isOnline(GalleryCategoriesScreen.this)) {
					// The field is replaced, not filled in place; if offline or the request
					// throws, the earlier list, empty at first, is kept.
					gallery_Category_DataList = WebRequests
							.getGalleryCategoryData(GalleryCategoriesScreen.this);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// A retry started inside displayContents opens its own dialog before this one is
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
