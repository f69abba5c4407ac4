/*
 * Returns a bitmap for an image URL and uses a file in a Temp folder as a cache. A cached file is
 * decoded directly; otherwise the URL is first downloaded into that file and then decoded. The
 * folder is under Configurations.APPLICATION_ROOT_PATH when FileUtils reports external storage,
 * and under the app's /data/data directory when it does not. Any failure is printed and the method
 * returns null.
 */
package com.syrodex.image_downloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syrodex.common.Configurations;
import com.syrodex.common.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader
{

	String	StorageDirectory;
	Bitmap	bm;
	String	image_URL;

	public Bitmap load_image(String ImageUrl, Context context, String img_name)
	{
		String dirPath;
		Bitmap myBitmap = null;
		if (FileUtils.isSdPresent())
		{
			if (!FileUtils.isFileAvailable(Configurations.APPLICATION_ROOT_PATH))
			{
				FileUtils.makeDir(Configurations.APPLICATION_ROOT_PATH);
			}
			dirPath = Configurations.APPLICATION_ROOT_PATH;
		}
		else
			dirPath = "/data/data/" + context.getPackageName() + "/";

		File dir = new File(dirPath);
		if (!dir.exists())
			dir.mkdir();

		File Imagedirectory = new File(dirPath, "Temp");
		if (!Imagedirectory.exists())
		{
			Imagedirectory.mkdir();
		}

		// img_name alone keys the cache, so an existing file with that name is reused whatever URL
		// is passed.
		File file = new File(Imagedirectory.getPath() + "/" + img_name);

		if (file.exists())
		{
			try (FileInputStream fileinputstream = new FileInputStream(file))
			{
				BitmapFactory.Options bfOptions = new BitmapFactory.Options();
				bfOptions.inDither = false;
				bfOptions.inPurgeable = true;
				bfOptions.inInputShareable = true;
				// A 32 KB scratch buffer handed to the decoder for this decode.
				bfOptions.inTempStorage = new byte[32768];

				myBitmap = BitmapFactory.decodeStream(fileinputstream, null, bfOptions);

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			try
			{
				URL url = new URL(ImageUrl);
				HttpURLConnection c = (HttpURLConnection) url.openConnection();
				try (InputStream is = c.getInputStream(); FileOutputStream fos = new FileOutputStream(file))
				{
					byte[] bytes = new byte[1024];
					int readBytes;
					while ((readBytes = is.read(bytes)) > 0)
					{
						fos.write(bytes, 0, readBytes);
					}
				}
				finally
				{
					c.disconnect();
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// A download that broke off is not kept, so the next call fetches the image again.
				file.delete();
			}
			// This still runs after a failed download. The file was deleted then, so opening it
			// throws, the catch prints the error and the method returns null.
			try (FileInputStream fileinputstream = new FileInputStream(file))
			{
				myBitmap = BitmapFactory.decodeStream(fileinputstream);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return myBitmap;
	}
}
