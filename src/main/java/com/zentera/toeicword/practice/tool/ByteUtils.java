/*
 * Static helpers that turn byte arrays into lowercase hex or Base64 text, decode Base64 back, and
 * compare a slice of one array with another.
 */
package com.zentera.toeicword.practice.tool;

import android.util.Base64;

public final class ByteUtils {
	private ByteUtils() {
		// Utility class, not instantiated
	}

	public static String convertBase16(byte[] data) {
		StringBuilder buf = new StringBuilder();

		for (byte b : data) {
			// Masking with 0xf0 and 0xf keeps negative bytes from sign-extending: byte -1 (0xff)
			// gives 15 and 15, so "ff". The output has two characters per byte.
			buf.append(Character.forDigit((b & 0xf0) >> 4, 16)); // High nibble
			buf.append(Character.forDigit(b & 0xf, 16)); // Low nibble
		}

		return buf.toString();
	}

	public static byte[] decode64(final String data) {
		// The one-argument forms use the URL-safe alphabet ('-' and '_' in place of '+' and '/').
		// Because NO_WRAP and NO_PADDING aren't set, encoded text still carries padding and line
		// breaks.
		return decode64(data, true);
	}

	public static byte[] decode64(final String data, final boolean urlSafe) {
		if (urlSafe) {
			return Base64.decode(data, Base64.URL_SAFE);
		} else {
			return Base64.decode(data, Base64.DEFAULT);
		}
	}

	public static String encode64(final byte[] data) {
		return encode64(data, true);
	}

	public static String encode64(final byte[] data, final boolean urlSafe) {
		if (urlSafe) {
			return Base64.encodeToString(data, Base64.URL_SAFE);
		} else {
			return Base64.encodeToString(data, Base64.DEFAULT);
		}
	}

	public static boolean equalsBytes(final byte[] data, final int offset, final int length,
			final byte[] compareTo) {
		// Checks length bytes starting at data[offset] against compareTo[0..length-1]. A length of
		// 0 returns true, and a range past either array's end throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < length; i++) {
			if (data[offset + i] != compareTo[i]) {
				return false;
			}
		}
		return true;
	}
}
