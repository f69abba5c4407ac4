/*
 * Supplies grid cells for a list of PictureData. Each cell is a square image whose source is the
 * entry's first PictureList path under a fixed upload URL, and ImageLoader displays it. The nested
 * LoadData_AsyncTask is another way to fill an ImageView: it reads or downloads the file through
 * ImageDownloader off the UI thread while a progress bar shows.
 */
package com.syrodex.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ashokgehlot.app.R;
import com.syrodex.common.UserNotifySupport;
import com.syrodex.image_downloader.ImageDownloader;
import com.syrodex.image_loader.ImageLoader;

import java.util.ArrayList;

public class PicturesGridAdapter extends BaseAdapter
{
	private Context							mContext;
	ArrayList<PictureData>	gallery_Picture_DataList;

	public PicturesGridAdapter(Context c, ArrayList<PictureData> gallery_Picture_DataList)
	{
		mContext = c;
		this.gallery_Picture_DataList = gallery_Picture_DataList;
	}

	public int getCount()
	{
		return gallery_Picture_DataList.size();
	}

	public Object getItem(int position)
	{
		return null;
	}

	public long getItemId(int position)
	{
		return 0;
	}

	// create a new view for each item referenced by the Adapter
	public View getView(int position, View convertView, ViewGroup parent)
	{
		// Each entry needs at least one PictureList item; an empty list makes get(0) throw.
		String url = "http://images.example/admin/uploads/" + gallery_Picture_DataList.get(position).PictureList.get(0);

		View v = LayoutInflater.from(mContext).inflate(R.layout.grid_image_normal_item, null);

		ImageView image = (ImageView) v.findViewById(R.id.grid_image_view);
		// Width and height share one dimension value, and FIT_XY stretches the picture to fill
		// that square.
		image.setLayoutParams(new FrameLayout.LayoutParams(get_ImageWidthHeight(), get_ImageWidthHeight()));
		image.setScaleType(ImageView.ScaleType.FIT_XY);

		ImageLoader imageLoader = new ImageLoader(mContext);
		image.setTag(url);
		imageLoader.DisplayImage(url, image);
		return v;
	}

	private int get_ImageWidthHeight()
	{
		// getDimension returns pixels for the screen density as a float, and the cast drops the
		// fraction, so 120.75 becomes 120.
		return (int) mContext.getResources().getDimension(R.dimen.photo_gallery_item_width);
	}

	public class LoadData_AsyncTask extends AsyncTask<Context, Integer, Integer>
	{
		ProgressBar	grid_progress_bar;
		ImageView	image;
		Bitmap		bmp					= null;
		String		urlToHit;

		Boolean		isOutOfMemoryError	= false;

		public LoadData_AsyncTask(String url, ImageView image, ProgressBar grid_progress_bar)
		{
			this.urlToHit = url;
			this.image = image;
			this.grid_progress_bar = grid_progress_bar;
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			grid_progress_bar.setVisibility(View.VISIBLE);
		}

		protected Integer doInBackground(Context... params)
		{
			try
			{
				// The cache file name is the last URL segment, so "a/b/pic.jpg" yields "pic.jpg",
				// and two URLs that end the same way share one cached file.
				String fileName = urlToHit.substring(urlToHit.lastIndexOf("/") + 1);

				ImageDownloader imgLoader = new ImageDownloader();
				try
				{
					bmp = imgLoader.load_image(urlToHit, mContext, fileName);
				}
				catch (OutOfMemoryError e)
				{
					// OutOfMemoryError is an Error, not an Exception, so it needs its own catch.
					// The flag defers the toast to onPostExecute, which runs on the UI thread.
					isOutOfMemoryError = true;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			return 1;
		}

		protected void onPostExecute(Integer result)
		{
			grid_progress_bar.setVisibility(View.GONE);
			if (this.isOutOfMemoryError)
				UserNotifySupport.showToast(mContext, "Virtual Memory Low!!");
			else
				image.setImageBitmap(bmp);

		}

		protected void onProgressUpdate(Integer... values)
		{
			super.onProgressUpdate(values);
		}

		protected void onCancelled()
		{

		}
	}
}
