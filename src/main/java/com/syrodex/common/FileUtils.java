package com.syrodex.common;

import android.os.Environment;

import java.io.File;

public class FileUtils {
	/**
	 * True when external storage is mounted and writable.
	 */
	public static boolean isSdPresent() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	public static boolean isFileAvailable(String path) {
		return new File(path).exists();
	}

	/**
	 * Creates the folder and any missing parent folders.
	 */
	public static boolean makeDir(String path) {
		return new File(path).mkdirs();
	}
}
