/*
 * Feeds a grid with one cell per CategoryData in the list it was given. Each cell shows the
 * category name and a cover image fetched from a fixed uploads path plus the cover image name.
 * getView inflates a new cell on each call and hands the image view to an ImageLoader. The inner
 * AsyncTask downloads a bitmap through ImageDownloader on a background thread and shows or hides a
 * progress bar around the download. When memory runs out, it shows a toast instead of the image.
 */
package com.syrodex.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ashokgehlot.app.R;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.image_downloader.ImageDownloader;
import com.syrodex.image_loader.ImageLoader;

import java.util.ArrayList;

public class Category_GridAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * The list is kept by reference, so getCount reflects later changes to the caller's list.
	 */
	ArrayList<CategoryData> dataList;

	public Category_GridAdapter(Context c,ArrayList<CategoryData> dataList) {
		mContext = c;
		this.dataList=dataList;
	}

	public int getCount() {
		return dataList.size();
	}

	/**
	 * Items are not exposed through the adapter, and the id is always 0; GalleryCategoriesScreen
	 * reads its own list by position instead.
	 */
	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so each call inflates a fresh cell.
		View v=LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
		ImageView category_image = (ImageView) v.findViewById(R.id.grid_image_view);
		category_image.setScaleType(ImageView.ScaleType.FIT_XY);
		TextView grid_text_view = (TextView) v.findViewById(R.id.grid_text_view);
		
		try {
			// For a cover image named a.jpg, the URL ends in uploads/a.jpg; the name is appended
			// as it is.
			String url="http://media.example/app_admin/admin/uploads/"+dataList.get(position).CategoryCoverImage;
			ImageLoader imageLoader = new ImageLoader(mContext);
			category_image.setTag(url);
    	    imageLoader.DisplayImage(url, category_image);
    	    grid_text_view.setText(dataList.get(position).CategoryName);
		} catch (OutOfMemoryError e) {
			// An OutOfMemoryError from the loader skips setting the name, so the cell is returned
			// blank apart from what the loader already did.
			Toast.makeText(mContext, "Virtual memory low !", Toast.LENGTH_SHORT).show();
		}
		
		return v;
	}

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
					
					// The file name is the text after the last slash, so .../uploads/x.png gives
					// x.png; a URL with no slash gives the whole string, because lastIndexOf
					// returns -1.
					String fileName=urlToHit.substring(urlToHit.lastIndexOf("/")+1);
					
					ImageDownloader imgLoader=new ImageDownloader();
					
					try {
						// The out-of-memory case is only flagged here, so the UI-thread callback
						// can report it.
						bmp=imgLoader.load_image(urlToHit,mContext,fileName);
					} catch (OutOfMemoryError e) {
						 isOutOfMemoryError=true;
					}
					
					
			} catch (Exception e) {
				// Any other exception leaves bmp null, and onPostExecute then sets a null bitmap
				// on the view.
				e.printStackTrace();
			}
			return 1;
		}

		@Override
		protected void onPostExecute(Integer result) {
			
			// The progress bar is hidden whether or not the load succeeded.
			grid_progress_bar.setVisibility(View.GONE);
			
			if (isOutOfMemoryError) {
				UserNotifySupport.showToast(mContext, "Virtual Memory Low!!");
			}else {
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
