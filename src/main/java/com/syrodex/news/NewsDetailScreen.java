/*
 * Shows one news item chosen on the list screen, reading it from the static
 * NewsMediaScreen.selectedNewsData rather than from the intent. onCreate registers the screen with
 * ActivityStack, initViews wires the link, share, gallery and arrow controls, and displayData
 * fills the views. If no item is selected, displayData shows a toast and finishes instead. Image
 * names are joined to the uploads base URL both when filling GalleryAdapter and when a gallery tap
 * opens an enlarged copy in a dialog, which LoadImage_AsyncTask fills from a background thread.
 */
package com.syrodex.news;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class NewsDetailScreen extends Activity
{
	TextView titleTextView, dateTextView, descTextView, link_textview;
	FrameLayout gallery_frame;
	ProgressBar grid_progress_bar;
	GalleryAdapter adapter;
	AppGallery gallery;

	@Override
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate (savedInstanceState);

		requestWindowFeature (Window.FEATURE_NO_TITLE);
		setContentView (R.layout.activity_detail_screen);
		ActivityStack.addActivity (this);
		initViews ();
		displayData ();
	}

	void initViews ()
	{

		TextView top_bar_textview = (TextView) findViewById (R.id.top_bar_textview);
		top_bar_textview.setText ("News & Media");
		titleTextView = (TextView) findViewById (R.id.title_textview);
		dateTextView = (TextView) findViewById (R.id.date_time_textview);
		descTextView = (TextView) findViewById (R.id.desc_textview);
		gallery = (AppGallery) findViewById (R.id.gallery);
		gallery.setOnItemClickListener (new OnItemClickListener ()
		{
			public void onItemClick (AdapterView<?> parent, View v, int position, long id)
			{
				// The position indexes NewsImageList directly, which matches the order in which
				// displayData added the same names to the adapter.
				showEnlargeImageView ("http://media.example/admin/uploads/" + NewsMediaScreen.selectedNewsData.NewsImageList.get (position));
			}
		});

		gallery_frame = (FrameLayout) findViewById (R.id.gallery_frame);
		ImageButton home_button = (ImageButton) findViewById (R.id.home_button);
		home_button.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				ActivityStack.clearActivityStack ();
			}
		});
		link_textview = (TextView) findViewById (R.id.link_textview);
		link_textview.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				try
				{
					String url = NewsMediaScreen.selectedNewsData.NewsLinks;
					// The link opens only if one of the two patterns matches the whole string,
					// since String.matches is anchored. A link matching neither is ignored with no
					// message.
					if (url.matches ("^((http[s]?|ftp):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)(.*)?(#[\\w\\-]+)?$") || url.matches ("^http(s{0,1})://[a-zA-Z0-9_/\\-\\.]+\\.([A-Za-z/]{2,5})[a-zA-Z0-9_/\\&\\?\\=\\-\\.\\~\\%]*"))

					{

						Intent i = new Intent ();
						i.setAction (Intent.ACTION_VIEW);
						i.addCategory (Intent.CATEGORY_BROWSABLE);
						i.setData (Uri.parse (url));
						// startActivity throws ActivityNotFoundException when no app handles the
						// intent; the catch below absorbs it.
						startActivity (i);

					}

				}
				catch (Exception e)
				{

					e.printStackTrace ();
				}

			}
		});

		Button share_button = (Button) findViewById (R.id.share_button);
		share_button.setOnClickListener (new OnClickListener ()
		{

			@Override
			public void onClick (View v)
			{
				ShareUtils share = new ShareUtils (NewsDetailScreen.this);
				share.shareOnApps (NewsMediaScreen.selectedNewsData.NewsTitle, "\n" + NewsMediaScreen.selectedNewsData.NewsLinks);
			}
		});

		ImageButton previous_image_button = (ImageButton) findViewById (R.id.previous_image_button);
		previous_image_button.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				int currentPosition = gallery.getSelectedItemPosition ();
				int newPosition = currentPosition - 1;
				gallery.setSelection (newPosition, true);
			}
		});

		ImageButton next_image_button = (ImageButton) findViewById (R.id.next_image_button);
		next_image_button.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				int currentPosition = gallery.getSelectedItemPosition ();
				int newPosition = currentPosition + 1;
				// This stops at the last image. With three images the positions run 0 to 2, so
				// from position 2 the new position 3 equals the size and the selection stays put.
				if (newPosition != NewsMediaScreen.selectedNewsData.NewsImageList.size ())
				{
					gallery.setSelection (newPosition, true);
				}
			}
		});

		grid_progress_bar = (ProgressBar) findViewById (R.id.grid_progress_bar);

	}

	void displayData ()
	{

		// selectedNewsData is null unless the list screen set it before starting this one.
		if (NewsMediaScreen.selectedNewsData != null)
		{
			titleTextView.setText (NewsMediaScreen.selectedNewsData.NewsTitle);

			// -1 marks an unparsable NewsDateTime. The date view then keeps whatever text the
			// layout gave it; otherwise the value is formatted as seconds.
			long date_in_seconds = -1;
			try
			{
				date_in_seconds = Long.parseLong (NewsMediaScreen.selectedNewsData.NewsDateTime);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace ();
			}
			if (date_in_seconds != -1)
				dateTextView.setText (TimeConversionUtils.getDateTime (date_in_seconds, TimeConversionUtils.DigitDateWithDash));
			descTextView.setText (NewsMediaScreen.selectedNewsData.NewsDescription);
			link_textview.setText (NewsMediaScreen.selectedNewsData.NewsLinks);

			// An empty link hides the link view, leaving nothing to tap.
			if (NewsMediaScreen.selectedNewsData.NewsLinks.equals (""))
			{
				link_textview.setVisibility (View.GONE);
			}
		}
		else
		{
			UserNotifySupport.showToast (NewsDetailScreen.this, "Something went wrong!");
			finish ();
			// This return is needed because the code below dereferences selectedNewsData.
			return;
		}

		// With no images the gallery frame is hidden, though an empty adapter is still attached
		// below.
		if (NewsMediaScreen.selectedNewsData.NewsImageList.size () == 0)
		{
			gallery_frame.setVisibility (View.GONE);
		}

		adapter = new GalleryAdapter (this, grid_progress_bar);
		for (int i = 0; i < NewsMediaScreen.selectedNewsData.NewsImageList.size (); i++)
		{

			adapter.setImageItems ("http://media.example/admin/uploads/" + NewsMediaScreen.selectedNewsData.NewsImageList.get (i));

		}
		gallery.setAdapter (adapter);

	}

	/**
	 * The dialog has no close button. A tap on the image dismisses it and requests a garbage
	 * collection so the enlarged bitmap can be released.
	 */
	private void showEnlargeImageView (String url)
	{
		View v = LayoutInflater.from (this).inflate (R.layout.grid_image_normal_item, null);
		ImageView image = (ImageView) v.findViewById (R.id.grid_image_view);
		ProgressBar grid_progress_bar = (ProgressBar) v.findViewById (R.id.grid_progress_bar);

		final Dialog dialog = new Dialog (this);

		dialog.requestWindowFeature (Window.FEATURE_NO_TITLE);
		dialog.setContentView (v);

		try
		{
			// Exceptions and OutOfMemoryError raised while starting the task are swallowed, so the
			// dialog still shows, possibly without an image.
			new LoadImage_AsyncTask (url, image, grid_progress_bar).execute ();

		}
		catch (Exception e)
		{

		}
		catch (OutOfMemoryError e)
		{

		}

		image.setOnClickListener (new OnClickListener ()
		{
			@Override
			public void onClick (View v)
			{
				dialog.dismiss ();
				System.gc ();
			}
		});
		dialog.show ();

	}

	/**
	 * The task carries its own URL, image view and progress bar, so each enlarged dialog is filled
	 * by its own task.
	 */
	public class LoadImage_AsyncTask extends AsyncTask<Context, Integer, Integer>
	{
		Bitmap bmp = null;
		/**
		 * It is set on the background thread when loading runs out of memory and read in
		 * onPostExecute on the UI thread.
		 */
		Boolean isOutOfMemoryError = false;
		String urlToHit;
		ImageView image;
		ProgressBar grid_progress_bar;

		public LoadImage_AsyncTask (String url, ImageView image, ProgressBar grid_progress_bar)
		{
			this.urlToHit = url;
			this.image = image;
			this.grid_progress_bar = grid_progress_bar;
		}

		@Override
		protected void onPreExecute ()
		{
			super.onPreExecute ();
			grid_progress_bar.setVisibility (View.VISIBLE);
		}

		@Override
		protected Integer doInBackground (Context... params)
		{
			try
			{
				// The file name is everything after the last slash. For example, a URL ending in
				// /uploads/pic1.jpg gives pic1.jpg, which is passed to load_image along with the
				// URL.
				String fileName = urlToHit.substring (urlToHit.lastIndexOf ("/") + 1);
				ImageDownloader imgLoader = new ImageDownloader ();
				try
				{
					bmp = imgLoader.load_image (urlToHit, NewsDetailScreen.this, fileName);
				}
				catch (OutOfMemoryError e)
				{
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
					// Other failures reach the outer catch and leave bmp null.
					isOutOfMemoryError = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace ();
			}
			return 1;
		}

		@Override
		protected void onPostExecute (Integer result)
		{
			grid_progress_bar.setVisibility (View.GONE);

			if (isOutOfMemoryError)
			{
				UserNotifySupport.showToast (NewsDetailScreen.this, "Virtual Memory Low!!");
			}
			else
			{
				// When loading failed without running out of memory, bmp is still null here and
				// the view shows no bitmap.
				image.setImageBitmap (bmp);

			}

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
}
