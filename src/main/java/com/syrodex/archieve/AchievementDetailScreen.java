/*
 * Shows one item chosen on the list screen, read from the static selectedArchieveData that the
 * list screen sets before starting this activity. onCreate reads the DISPLAY_TYPE extra for the
 * header text, wires views and listeners in initViews, then fills them in displayData, which
 * toasts and finishes if nothing was selected. Image names from the item are prefixed with the
 * upload base address and fed to a GalleryAdapter. Tapping a gallery image opens a dialog whose
 * image is fetched by LoadImage_AsyncTask through ImageDownloader.
 */
package com.syrodex.archieve;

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

public class AchievementDetailScreen extends Activity {

	TextView link_textview;
	// A link is only opened in the browser if it matches one of these patterns
	String urlPattern = "^((http[s]?|ftp):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)(.*)?(#[\\w\\-]+)?$";
	/**
	 * Checked with String.matches, so the whole link must fit a pattern, not just part of it.
	 */
	String urlPattern1 = "^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*";
	TextView titleTextView;
	TextView dateTextView;
	TextView descTextView;
	/**
	 * Read from the DISPLAY_TYPE extra, true when the extra is absent; it only picks the header
	 * text.
	 */
	Boolean isAchievements;
	GalleryAdapter adapter;
	AppGallery gallery;
	FrameLayout gallery_frame;
	ProgressBar grid_progress_bar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_detail_screen);
		// Registered with ActivityStack, whose clearActivityStack is what the home button calls.
		ActivityStack.addActivity(this);
		isAchievements = getIntent().getBooleanExtra("DISPLAY_TYPE", true);
		// initViews must run before displayData, which writes into the views looked up there.
		initViews();
		displayData();
	}

	void initViews() {
		TextView top_bar_textview = (TextView) findViewById(R.id.top_bar_textview);
		if (isAchievements) {
			top_bar_textview.setText("Achievements");
		} else {
			top_bar_textview.setText("Schemes");
		}
		titleTextView = (TextView) findViewById(R.id.title_textview);
		dateTextView = (TextView) findViewById(R.id.date_time_textview);
		descTextView = (TextView) findViewById(R.id.desc_textview);
		link_textview = (TextView) findViewById(R.id.link_textview);

		link_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// The link is read at click time from the shared selection, not from the text
					// view; any exception in this handler is caught and only logged.
					String link = AchievemetsListScreen.selectedArchieveData.ArchieveLinks;
					// A link matching neither pattern does nothing when tapped.
					if (link.matches(urlPattern) || link.matches(urlPattern1)) {
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						// With ACTION_VIEW and the browsable category, the system chooses an app
						// able to open the parsed URI.
						i.addCategory(Intent.CATEGORY_BROWSABLE);
						i.setData(Uri.parse(link));
						startActivity(i);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		gallery = (AppGallery) findViewById(R.id.gallery);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click position indexes the selection's image list in the same order
				// displayData filled the adapter, so position 2 enlarges the third image name.
				showEnlargeImageView("http://content.example/admin/uploads/" + AchievemetsListScreen.selectedArchieveData.AchievementImageList.get(position));
			}
		});

		gallery_frame = (FrameLayout) findViewById(R.id.gallery_frame);

		Button share_button = (Button) findViewById(R.id.share_button);
		share_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ShareUtils share = new ShareUtils(AchievementDetailScreen.this);
				// Passes the title and the link, with a newline put in front of the link.
				share.shareOnApps(AchievemetsListScreen.selectedArchieveData.ArchieveTitle, "\n" + AchievemetsListScreen.selectedArchieveData.ArchieveLinks);
			}
		});

		ImageButton home_button = (ImageButton) findViewById(R.id.home_button);
		home_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.clearActivityStack();
			}
		});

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
				int currentPosition = gallery.getSelectedItemPosition();
				int newPosition = currentPosition + 1;
				// Stops at the last image: with 3 images, a selected position of 2 gives 3, equal
				// to the size, so the selection stays.
				if (newPosition != AchievemetsListScreen.selectedArchieveData.AchievementImageList.size())
					gallery.setSelection(newPosition, true);
			}
		});
		// Handed to the GalleryAdapter built in displayData.
		grid_progress_bar = (ProgressBar) findViewById(R.id.grid_progress_bar);
	}

	void displayData() {
		if (AchievemetsListScreen.selectedArchieveData != null) {
			titleTextView.setText(AchievemetsListScreen.selectedArchieveData.ArchieveTitle);

			// -1 means no usable date. If the value is not a decimal number of seconds, the
			// date view keeps its layout text.
			long date_in_seconds = -1;
			try {
				date_in_seconds = Long.parseLong(AchievemetsListScreen.selectedArchieveData.ArchieveDateTime);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			if (date_in_seconds != -1) {
				dateTextView.setText(TimeConversionUtils.getDateTime(date_in_seconds, TimeConversionUtils.DigitDateWithDash));
			}
			descTextView.setText(AchievemetsListScreen.selectedArchieveData.ArchieveDescription);
			link_textview.setText(AchievemetsListScreen.selectedArchieveData.ArchieveLinks);
			// An empty link hides the link view rather than leaving blank text.
			if (AchievemetsListScreen.selectedArchieveData.ArchieveLinks.equals("")) {
				link_textview.setVisibility(View.GONE);
			}
		} else {
			UserNotifySupport.showToast(this, "Something went wrong!");
			finish();
			// Returning here skips the gallery setup below, which reads the selection.
			return;
		}
		// With no images the gallery frame is hidden, though an empty adapter is still set below.
		if (AchievemetsListScreen.selectedArchieveData.AchievementImageList.size() == 0) {
			gallery_frame.setVisibility(View.GONE);
		}
		adapter = new GalleryAdapter(this, grid_progress_bar);
		// Each stored image name becomes a full URL under the upload base address, kept in list
		// order.
		for (int index = 0; index < AchievemetsListScreen.selectedArchieveData.AchievementImageList.size(); index++) {
			adapter.setImageItems("http://content.example/admin/uploads/" + AchievemetsListScreen.selectedArchieveData.AchievementImageList.get(index));
		}
		gallery.setAdapter(adapter);
	}

	/**
	 * Builds a titleless dialog around a freshly inflated image item, starts the download into its
	 * image view, and closes the dialog when the image is tapped.
	 */
	private void showEnlargeImageView(String url) {
		View v = LayoutInflater.from(this).inflate(R.layout.grid_image_normal_item, null);
		final ImageView image = (ImageView) v.findViewById(R.id.grid_image_view);
		// This local bar belongs to the dialog's layout and shadows the field, so the gallery's
		// own bar is not touched.
		final ProgressBar grid_progress_bar = (ProgressBar) v.findViewById(R.id.grid_progress_bar);
		final Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(v);
		// Errors thrown while starting the task, out-of-memory included, are swallowed and the
		// dialog still shows.
		try {
			new LoadImage_AsyncTask(url, image, grid_progress_bar).execute();
		} catch (Exception | OutOfMemoryError e) {
		}
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Asks the VM for a collection once the enlarged image's dialog is gone.
				System.gc();
			}
		});
		dialog.show();
	}

	/**
	 * Downloads one image off the main thread; the bitmap and the out-of-memory flag are fields
	 * written in doInBackground and read in onPostExecute.
	 */
	public class LoadImage_AsyncTask extends AsyncTask<Context, Integer, Integer> {
		Bitmap bmp = null;
		String urlToHit;
		ImageView image;
		ProgressBar grid_progress_bar;
		Boolean isOutOfMemoryError = false;

		public LoadImage_AsyncTask(String url, ImageView image, ProgressBar grid_progress_bar) {
			urlToHit = url;
			this.image = image;
			this.grid_progress_bar = grid_progress_bar;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			grid_progress_bar.setVisibility(View.VISIBLE);
		}

		@Override
		protected Integer doInBackground(Context... params) {
			try {
				// The file name handed to the downloader is whatever follows the last slash, so a
				// URL ending in uploads/a.jpg gives a.jpg; with no slash the whole URL is used.
				String fileName = urlToHit.substring(urlToHit.lastIndexOf("/") + 1);
				ImageDownloader imgLoader = new ImageDownloader();
				try {
					bmp = imgLoader.load_image(urlToHit, AchievementDetailScreen.this, fileName);
				} catch (OutOfMemoryError e) {
					isOutOfMemoryError = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The result is constant and onPostExecute ignores it.
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			// The bar is hidden in every case; after a failed load bmp is still null, so the image
			// view shows nothing.
			grid_progress_bar.setVisibility(View.GONE);
			if (isOutOfMemoryError)
				UserNotifySupport.showToast(AchievementDetailScreen.this, "Virtual Memory Low!!");
			else
				image.setImageBitmap(bmp);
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
