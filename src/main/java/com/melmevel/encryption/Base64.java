package com.melmevel.encryption;

import java.io.IOException;

/**
 * Base64 of the Cryptor, done by {@link android.util.Base64}.
 */
public class Base64 {

	private Base64() {}

	/**
	 * The callers pass options 0 (no options): the plain encoding on one line, without line
	 * breaks.
	 */
	public static String encodeBytes(byte[] source, int options) {
		return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
	}

	/**
	 * Line breaks and other white space in the text are skipped.
	 */
	public static byte[] decode(String s) throws IOException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e);
		}
	}
}
