package com.syrodex.image_loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.syrodex.image_downloader.ImageDownloader;

/**
 * Shows an image from a URL in a list row or grid cell, through ImageDownloader and its file cache.
 */
public class ImageLoader {
	Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	/**
	 * Loads off the UI thread. Rows are recycled, so the bitmap is set only while the view's tag
	 * still equals the url that the caller set it to.
	 */
	public void DisplayImage(String url, ImageView imageView) {
		new LoadImage_AsyncTask(url, imageView).execute();
	}

	public class LoadImage_AsyncTask extends AsyncTask<Context, Integer, Bitmap> {
		String urlToHit;
		ImageView image;

		public LoadImage_AsyncTask(String url, ImageView image) {
			urlToHit = url;
			this.image = image;
		}

		@Override
		protected Bitmap doInBackground(Context... params) {
			try {
				String fileName = urlToHit.substring(urlToHit.lastIndexOf("/") + 1);
				return new ImageDownloader().load_image(urlToHit, context, fileName);
			} catch (Exception | OutOfMemoryError e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Bitmap bmp) {
			if (urlToHit.equals(image.getTag())) {
				image.setImageBitmap(bmp);
			}
		}
	}
}
