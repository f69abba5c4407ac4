package com.syrodex.image_downloader;

import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	/**
	 * Copies in 2048-byte chunks until read returns -1. Any exception ends the copy silently,
	 * leaving os with whatever was written so far.
	 */
	public static void CopyStream(InputStream is, OutputStream os) {
		try {  
			byte[] bytes = new byte[2048];
			while (true) {
				int count = is.read(bytes, 0, 2048);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}
}
