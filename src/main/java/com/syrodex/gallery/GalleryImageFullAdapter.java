/*
 * Fills a gallery with full-size pictures from a list of PictureData. Each cell shows the picture
 * from a fixed uploads path plus the first entry of its PictureList, along with a title, a
 * description and a date. The date is formatted from a seconds value through TimeConversionUtils.
 * getView inflates a new cell on each call and starts a download task for it. The task gets that
 * cell's own progress bar and image view, so each spinner is toggled only by its own download.
 */
package com.syrodex.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ashokgehlot.app.R;
import com.syrodex.common.TimeConversionUtils;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.image_downloader.ImageDownloader;

import java.util.ArrayList;

public class GalleryImageFullAdapter extends BaseAdapter {
	
	/**
	 * Empty by default; the three-argument constructor replaces it with the caller's list by
	 * reference.
	 */
	ArrayList<PictureData> gallery_Picture_DataList = new ArrayList<PictureData>();
	private Activity mContext;
	int mGalleryItemBackground;
	ProgressBar grid_progress_bar;
	ProgressDialog myprocessdialog;

	
	/**
	 * This constructor leaves the list empty, so the adapter reports zero items until given data.
	 */
	public GalleryImageFullAdapter(Activity c) {

		mContext = c;
		// Reads the gallery item background, using 2 when it is unset; the TypedArray has to be
		// recycled.
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 2);
		attr.recycle();
	}

	
	public GalleryImageFullAdapter(Activity c,ProgressBar grid_progress_bar,ArrayList<PictureData> gallery_Picture_DataList) {

		mContext = c;
		this.gallery_Picture_DataList=gallery_Picture_DataList;
		this.grid_progress_bar=grid_progress_bar;
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 2);
		attr.recycle();
	}

	public int getCount() {
		return gallery_Picture_DataList.size();
	}

	public Object getItem(int index) {
		return gallery_Picture_DataList.get(index);
	}

	/**
	 * The position doubles as the id.
	 */
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final PictureData item=gallery_Picture_DataList.get(position);
		
		View v=LayoutInflater.from(mContext).inflate(R.layout.row_gallery_item_full_new, null);
		final ImageView image = (ImageView) v.findViewById(R.id.grid_image_view);
		// The field is overwritten with each new cell's bar, but the task receives its own
		// reference, so later cells do not redirect earlier downloads.
		grid_progress_bar=(ProgressBar) v.findViewById(R.id.grid_progress_bar);
	
		// Only the first picture is used; PictureList must hold at least one entry, or get(0)
		// throws. An entry p.jpg gives a URL ending in uploads/p.jpg.
		new LoadData_AsyncTask("http://media.example/app_admin/admin/uploads/"+item.PictureList.get(0), image, grid_progress_bar).execute();
		image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		TextView titleTextView = (TextView) v.findViewById(R.id.title_textview);
		TextView dateTextView = (TextView) v.findViewById(R.id.date_time_textview);
		TextView descTextView = (TextView) v.findViewById(R.id.desc_textview);
		titleTextView.setText(item.PictureTitle);
		descTextView.setText(item.PictureDesc);
		
		// INVISIBLE hides an empty title or description but keeps its space in the layout.
		if (titleTextView.getText().toString().equals(""))
			titleTextView.setVisibility(View.INVISIBLE);
		if (descTextView.getText().toString().equals(""))
			descTextView.setVisibility(View.INVISIBLE);
		
		
		// -1 marks an unparsed date, and the date view is then left unset. A null or non-numeric
		// PictureDateTime throws NumberFormatException, which is logged. A stored value of -1 is
		// treated the same as a failure.
		long date_in_seconds=-1;
		try {
			date_in_seconds=Long.parseLong(item.PictureDateTime);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		
		if (date_in_seconds!=-1) {
			// A value such as 123 is passed as seconds to getDateTime with the DigitDateWithDash
			// format.
			dateTextView.setText(TimeConversionUtils.getDateTime(date_in_seconds, TimeConversionUtils.DigitDateWithDash));
		}
	
		return v;
	}

	
	
		/**
		 * Downloads one bitmap on a background thread and shows it in the cell's image view on the
		 * UI thread.
		 */
		public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer> {
			Bitmap bmp=null;
			String urlToHit;
			ImageView image;
			ProgressBar grid_progress_bar;
			Boolean isOutOfMemoryError=false;
			

			public LoadData_AsyncTask(String url,ImageView image,ProgressBar grid_progress_bar) {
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
						
						// For .../uploads/p.jpg this gives p.jpg, which is passed to
						// ImageDownloader with the URL.
						String fileName=urlToHit.substring(urlToHit.lastIndexOf("/")+1);
						
						ImageDownloader imgLoader=new ImageDownloader();
						
						try {
							// The out-of-memory case is flagged so that onPostExecute can show a
							// toast instead of the image.
							bmp=imgLoader.load_image(urlToHit,mContext,fileName);
						} catch (OutOfMemoryError e) {
							 isOutOfMemoryError=true;
						}
						
						
				} catch (Exception e) {
					// Other failures leave bmp null, which is then set on the view.
					e.printStackTrace();
				}
				return 1;
			}

			@Override
			protected void onPostExecute(Integer result) {
				
				// The cell's bar is hidden on success and on failure alike.
				grid_progress_bar.setVisibility(View.GONE);
				
				if (isOutOfMemoryError) {
					UserNotifySupport.showToast(mContext, "Virtual Memory Low!!");
				} else {
					image.setImageBitmap(bmp);
				}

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
