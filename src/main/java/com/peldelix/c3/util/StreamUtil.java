/*
 * Reads a stream to its end and returns it as text.
 */
package com.peldelix.c3.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtil {
	public static String getTextFromStream(InputStream is) {
		String text = null;
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] b = new byte[1024];
		try {
			int len = -1;
			// Reads 1024-byte chunks until read returns -1; the stream is not closed here.
			while ((len = is.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			// Decoded with the platform default charset; any exception makes the method return
			// null.
			text = new String(bos.toByteArray());
		} catch (Exception e) {
			e.printStackTrace();

		}
		return text;
	}
}
