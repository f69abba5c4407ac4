/*
 * Shows the event chosen on the list screen. It reads EventsListScreen.selectedEventsData, a
 * static field the list sets just before starting this activity, and fills the title, start and
 * end dates, description, link and an image gallery from it. onCreate registers the activity with
 * ActivityStack, then calls initViews to bind views and handlers, then displayData to fill them.
 * displayData must run second because it writes to fields that initViews assigns. Tapping a
 * gallery image opens a dialog, and LoadImage_AsyncTask loads that dialog's bitmap off the main
 * thread.
 */
package com.syrodex.events;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.TimeConversionUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.gallery.AppGallery;
import com.syrodex.gallery.GalleryAdapter;
import com.syrodex.image_downloader.ImageDownloader;
import com.syrodex.share.ShareUtils;
import com.syrodex.top_menu_bar.ActivityStack;

public class EventDetailScreen extends Activity {
	TextView titleTextView, dateTextView, descTextView;
	AppGallery gallery;
	GalleryAdapter adapter;
	FrameLayout gallery_frame;
	ProgressBar grid_progress_bar;
	TextView link_textview;
	/**
	 * A link is opened only if it matches one of these two patterns. urlPattern allows an optional
	 * http, https or ftp scheme, while urlPattern1 requires http or https.
	 */
	String urlPattern="^((http[s]?|ftp):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)(.*)?(#[\\w\\-]+)?$";
	String urlPattern1="^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_screen);

		// Registered with ActivityStack, whose clearActivityStack is what the home button calls.
		ActivityStack.addActivity(this);

		initViews();
		displayData();
	}

	void initViews(){
		TextView top_bar_textview=(TextView) findViewById(R.id.top_bar_textview);
		top_bar_textview.setText("Events");
		titleTextView=(TextView) findViewById(R.id.title_textview);
		dateTextView=(TextView) findViewById(R.id.date_time_textview);
		descTextView=(TextView) findViewById(R.id.desc_textview);

		ImageButton home_button=(ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});
		Button share_button=(Button) findViewById(R.id.share_button);
		share_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils share=new ShareUtils(EventDetailScreen.this);
				// The share text is the link preceded by a newline, so it sits on its own line
				// under the title.
				String title=EventsListScreen.selectedEventsData.EventsTitle;
				share.shareOnApps(title, "\n"+EventsListScreen.selectedEventsData.EventsLinks);
			}
		});
		link_textview=(TextView) findViewById(R.id.link_textview);
		link_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					String link=EventsListScreen.selectedEventsData.EventsLinks;
					// A link that matches neither pattern makes the tap do nothing. Exceptions,
					// such as a null link or no app able to handle the VIEW intent, are printed
					// and swallowed.
					if(link.matches(urlPattern) || link.matches(urlPattern1)) { 
						Intent i=new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(link));
						startActivity(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		ImageButton previous_image_button=(ImageButton) findViewById(R.id.previous_image_button);
		previous_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition=gallery.getSelectedItemPosition();
				int newPosition=currentPosition-1;
				gallery.setSelection(newPosition, true);
			}
		});

		ImageButton next_image_button=(ImageButton) findViewById(R.id.next_image_button);
		next_image_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentPosition=gallery.getSelectedItemPosition();
				int newPosition=currentPosition+1;
				// Stops at the last image. With 3 images at position 2, newPosition is 3, which
				// equals size(), so the selection is not changed.
				if(newPosition!=EventsListScreen.selectedEventsData.EventsImagesList.size()){
					gallery.setSelection(newPosition, true);
				}
			}
		});

		gallery=(AppGallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes EventsImagesList directly because displayData fills the
				// adapter in that list's order.
				showEnlargeImageView("http://events-host.example/admin_area/admin/uploads/"+EventsListScreen.selectedEventsData.EventsImagesList.get(position));
			}
		});
		gallery_frame=(FrameLayout) findViewById(R.id.gallery_frame);

		grid_progress_bar = (ProgressBar) findViewById(R.id.grid_progress_bar);
	}

	void displayData(){
		if(EventsListScreen.selectedEventsData!=null){
			titleTextView.setText(EventsListScreen.selectedEventsData.EventsTitle);
			
			// -1 means "did not parse". A feed value that is literally -1 is treated the same way.
			long date_in_seconds_start=-1;
			long date_in_seconds_end=-1;
			try {
				date_in_seconds_start=Long.parseLong(EventsListScreen.selectedEventsData.EventsStart_DateTime);
				date_in_seconds_end=Long.parseLong(EventsListScreen.selectedEventsData.EventsEnd_DateTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			// Both times must parse. If the start is "1000" and the end is "abc", the end stays -1
			// and the date view keeps whatever text the layout gives it.
			if(date_in_seconds_start!=-1 && date_in_seconds_end!=-1){
			dateTextView.setText("Start : "+TimeConversionUtils.getDateTime(date_in_seconds_start,TimeConversionUtils.Abbr_MonthNameDate)+"\nEnd   : "+TimeConversionUtils.getDateTime(date_in_seconds_end,TimeConversionUtils.Abbr_MonthNameDate));
			}
			descTextView.setText(EventsListScreen.selectedEventsData.EventsDescription);
			link_textview.setText(EventsListScreen.selectedEventsData.EventsLinks);
			// An empty link hides the view, so an empty, unclickable line is never shown.
			if(EventsListScreen.selectedEventsData.EventsLinks.equals("")){
				link_textview.setVisibility(View.GONE);
			}
		} else{
			UserNotifySupport.showToast(this,"Something went wrong!");
			finish();
			// The return is needed because the gallery code below reads selectedEventsData without
			// a null check.
			return;
		}


		// With no images the frame is hidden, but an empty adapter is still created and set.
		if(EventsListScreen.selectedEventsData.EventsImagesList.size()==0){
			gallery_frame.setVisibility(View.GONE);
		}
		adapter=new GalleryAdapter(this,grid_progress_bar);
		for(int i=0;i<EventsListScreen.selectedEventsData.EventsImagesList.size();i++){
			adapter.setImageItems("http://events-host.example/admin_area/admin/uploads/"+EventsListScreen.selectedEventsData.EventsImagesList.get(i));
		}
		gallery.setAdapter(adapter);
	}

	private void showEnlargeImageView(String url){
		// The layout is inflated with no parent. It carries its own progress bar, separate from
		// the activity's grid_progress_bar field.
		View v = LayoutInflater.from(this).inflate(R.layout.grid_image_normal_item,null);
		final ImageView image=(ImageView) v.findViewById(R.id.grid_image_view);
		ProgressBar grid_progress_bar=(ProgressBar) v.findViewById(R.id.grid_progress_bar);
		final Dialog dialog=new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		try {
			// The load starts before the dialog is shown. Any exception or OutOfMemoryError thrown
			// while starting it is swallowed, and the dialog still opens.
			new LoadImage_AsyncTask(url, image, grid_progress_bar).execute();
		} catch (Exception | OutOfMemoryError e1) {
		}

		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Tapping the enlarged image closes the dialog and requests a garbage collection.
				System.gc();
			}
		});
		dialog.show();
	}
	/**
	 * Loads one image for the enlarge dialog. The spinner is shown in onPreExecute, the download
	 * runs in doInBackground, and onPostExecute hides the spinner and sets the bitmap or reports
	 * low memory.
	 */
	public class LoadImage_AsyncTask extends AsyncTask<Context, Integer, Integer> {
		String urlToHit;
		ImageView image;
		ProgressBar grid_progress_bar;
		Bitmap bmp=null;
		Boolean isOutOfMemoryError=false;

		public LoadImage_AsyncTask(String url, ImageView image, ProgressBar grid_progress_bar){
			urlToHit=url;
			this.image=image;
			this.grid_progress_bar=grid_progress_bar;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			grid_progress_bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				// The cache file name is the last path segment, so ".../uploads/a.jpg" gives
				// "a.jpg".
				String fileName=urlToHit.substring(urlToHit.lastIndexOf("/")+1);
				ImageDownloader imgLoader=new ImageDownloader();
				try {
					bmp=imgLoader.load_image(urlToHit, EventDetailScreen.this,fileName);
				} catch (OutOfMemoryError e) {
					// Out-of-memory is caught separately so that onPostExecute can show a toast
					// instead of setting the bitmap.
					isOutOfMemoryError=true;
				}
			} catch (Exception e){
				e.printStackTrace();
			}
			// The result value is constant; onPostExecute does not use it.
			return 1;
		}
		@Override
		protected void onPostExecute(Integer result) {
			grid_progress_bar.setVisibility(View.GONE);
			if(isOutOfMemoryError){
					UserNotifySupport.showToast(EventDetailScreen.this, "Virtual Memory Low!!");
			}else{
				// If loading threw an exception other than out-of-memory, bmp is still null here.
				image.setImageBitmap(bmp);
			}
		}
		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
		}
		@Override
		protected void onCancelled() {
		}
	}

}
