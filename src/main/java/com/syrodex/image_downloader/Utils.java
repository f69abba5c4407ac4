package com.syrodex.image_downloader;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utils {
	/**
	 * Copies in 2048-byte chunks until read returns -1. An I/O error ends the copy and reaches the
	 * caller, so a cut-off copy is never taken for a whole one.
	 */
	public static void CopyStream(InputStream is, OutputStream os) throws IOException {
		byte[] bytes = new byte[2048];
		while (true) {
			int count = is.read(bytes, 0, 2048);
			if (count == -1)
				break;
			os.write(bytes, 0, count);
		}
	}
}
