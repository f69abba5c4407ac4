package com.syrodex.common;

import android.os.Environment;

/**
 * App-wide settings. APPLICATION_ROOT_PATH is the app's own folder on external storage, where
 * ImageDownloader keeps its Temp image cache.
 */
public class Configurations {
	public static final String APPLICATION_ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppData/";
}
