/*
 * Adapts a growing list of image URLs, added one at a time through setImageItems, to a gallery or
 * grid. getView inflates a new cell on each call and starts a separate download task for that
 * cell's URL. All tasks started by one adapter share the single progress bar passed to the
 * two-argument constructor. Each task shows that bar before it runs and hides it when it finishes,
 * so the first task to finish hides the bar even while others are still loading.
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

import com.ashokgehlot.app.R;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.image_downloader.ImageDownloader;

import java.util.ArrayList;

public class GalleryAdapter extends BaseAdapter {
	
	int mGalleryItemBackground;
	private Activity mContext;
	ProgressBar grid_progress_bar;
	ProgressDialog myprocessdialog;

	
	/**
	 * Backs getCount and getItem; entries stay in the order setImageItems added them.
	 */
	ArrayList<ImageItems> list=new ArrayList<ImageItems>();

	public GalleryAdapter(Activity c) {

		mContext = c;
		// Reads the gallery item background, using 2 when it is unset; the TypedArray has to be
		// recycled after reading.
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 2);
		attr.recycle();
	}

	/**
	 * Only this constructor sets the progress bar that the download tasks toggle.
	 */
	public GalleryAdapter(Activity c,ProgressBar grid_progress_bar) {

		mContext = c;
		this.grid_progress_bar=grid_progress_bar;
		TypedArray attr = mContext.obtainStyledAttributes(R.styleable.HelloGallery);
		mGalleryItemBackground = attr.getResourceId(R.styleable.HelloGallery_android_galleryItemBackground, 2);
		attr.recycle();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int index) {
		return list.get(index);
	}

	/**
	 * The position doubles as the id.
	 */
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final ImageItems item=(ImageItems) getItem(position);
		
		View v=LayoutInflater.from(mContext).inflate(R.layout.grid_image_normal_item, null);
		ImageView image = (ImageView) v.findViewById(R.id.grid_image_view);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		

		// Each getView call starts its own download, so a redrawn cell fetches its image again
		// through ImageDownloader.
		new LoadData_AsyncTask(item.getImage_url(), image, grid_progress_bar).execute();
	
		return v;
	}
	
	/**
	 * Appends one URL per call and keeps duplicates.
	 */
	public void setImageItems(String url)
	{
		list.add(new ImageItems(url));

	}
	
	/**
	 * Wraps a single image URL.
	 */
	class ImageItems
	{
		String image_url;
		
		
		
		public String getImage_url() {
			return image_url;
		}
		ImageItems(String new_url)
		{
			image_url=new_url;
			
		}
	}
	
	
		/**
		 * Downloads one bitmap on a background thread and puts it into the given image view on the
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
						
						// For .../uploads/x.png this gives x.png, which is passed to
						// ImageDownloader with the URL.
						String fileName=urlToHit.substring(urlToHit.lastIndexOf("/")+1);
						
						ImageDownloader imgLoader=new ImageDownloader();
						
						try {
							// The out-of-memory case is flagged rather than rethrown, so
							// onPostExecute can show a toast on the UI thread.
							bmp=imgLoader.load_image(urlToHit,mContext,fileName);
						} catch (OutOfMemoryError e) {
							 isOutOfMemoryError=true;
						}
						
						
				} catch (Exception e) {
					// Any other failure leaves bmp null, and a null bitmap is then set on the
					// view.
					e.printStackTrace();
				}
				return 1;
			}

			@Override
			protected void onPostExecute(Integer result) {
				
				// This hides the shared bar even when other tasks from this adapter are still
				// running.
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
