/*
 * Encrypts strings with AES in CBC mode with PKCS5 padding and returns Base64 text, and turns such
 * text back into the string. Both methods build the same 16-byte key from the shared static key
 * field, so Decrypt only undoes Encrypt while that field holds the same value. Any failure is
 * passed to Tools.e and yields an empty string.
 */
package com.zentera.toeicword.practice.tool;

import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Mahoa {
	static public String key = "YOUR_KEY_HERE";
	static public String Encrypt(String plainText) {
		try {
			SecretKey secretKey;
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// The key's UTF-8 bytes fill this buffer: a 20-byte key keeps only its first 16 bytes,
			// and a 10-byte key is followed by 6 zero bytes.
			byte[] raw = new byte[16];
			byte[] skeyBytes;
			skeyBytes = key.getBytes("UTF-8");
			java.lang.System.arraycopy(skeyBytes, 0, raw, 0,
					skeyBytes.length <= 16 ? skeyBytes.length : 16);
			secretKey = new SecretKeySpec(raw, "AES");
			// The same 16 bytes serve as the IV, and Decrypt rebuilds them the same way, which is
			// what lets it reverse Encrypt.
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(raw);
			cipher.init(Cipher.ENCRYPT_MODE, secretKey, paramSpec);
			byte[] plainTextBytes = cipher.doFinal(plainText.getBytes("UTF-8"));
			return android.util.Base64.encodeToString(plainTextBytes,
					android.util.Base64.DEFAULT);
		} catch (Exception e) {
			// Catches every exception, including a bad key length, so callers see "" rather than
			// an error.
			Tools.e(e);
			return "";
		}
	}

	static public String Decrypt(String cipherText) {
		try {
			SecretKey secretKey;
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] raw = new byte[16];
			byte[] skeyBytes;
			skeyBytes = key.getBytes("UTF-8");
			java.lang.System.arraycopy(skeyBytes, 0, raw, 0,
					skeyBytes.length <= 16 ? skeyBytes.length : 16);
			secretKey = new SecretKeySpec(raw, "AES");
			AlgorithmParameterSpec paramSpec = new IvParameterSpec(raw);
			cipher.init(Cipher.DECRYPT_MODE, secretKey, paramSpec);
			// DEFAULT decoding accepts the line breaks that DEFAULT encoding inserts in Encrypt's
			// output.
			byte[] decrypted = cipher.doFinal(android.util.Base64.decode(
					cipherText, android.util.Base64.DEFAULT));
			return new String(decrypted, "UTF-8");
		} catch (Exception e) {
			// Wrong key, damaged text or bad padding all end here and return "".
			Tools.e(e);
			return "";
		}
	}
}
