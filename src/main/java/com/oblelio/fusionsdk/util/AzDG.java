/*
 * Encrypts and decrypts text with two XOR layers and Base64 transport. encrypt pairs each
 * plaintext byte with a time-derived mask byte, XORs the doubled buffer with the lowercased
 * stringToMD5 result of the key through encode, and then Base64-encodes it. decrypt reverses these
 * steps, so both sides must use the same key and charset. The shorter overloads default to the
 * built-in key and UTF8.
 */
package com.oblelio.fusionsdk.util;

import android.util.Base64;

import com.oblelio.fusionsdk.helper.JyGameHelper;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

/**
 * 加密算法类
 */
public class AzDG {
	private static String strPrivateKey = "0123456789";

	public static String decrypt(String strMi) {
		return decrypt(strMi, strPrivateKey);
	}

	public static String decrypt(String strMi, String strPrivateKey) {
		return decrypt(strMi, strPrivateKey, "UTF8");
	}

	public static String decrypt(String strMi, String strPrivateKey,
			String charsetName) {
		String str = "";
		try {
			str = new String(
					decrypt(Base64.decode(strMi, Base64.DEFAULT),
							strPrivateKey.getBytes(charsetName)),
					charsetName);
		} catch (UnsupportedEncodingException e) {
			JyLog.e(e.getMessage(),e);
		}
		return str;
	}

	public static byte[] decrypt(byte[] data,
			byte[] key) {
		// Undoing the key XOR restores pairs of (mask byte, mask byte XOR plaintext). XORing each
		// pair gives back the plaintext byte, so 6 decoded bytes yield 3.
		key = encode(data, key);
		data = new byte[key.length / 2];
		int i = 0;
		int j = 0;
		while (i < key.length) {
			data[j] = (byte) (key[i] ^ key[(i + 1)]);
			i += 2;
			j++;
		}
		return data;
	}

	public static byte[] encode(byte[] data,
			byte[] key) {
		// Only the first 32 bytes of the hashed key are used, in a cycle: data byte i is XORed
		// with key byte i mod 32. Applying encode twice with the same key returns the input, which
		// is why decrypt can reuse it.
		key = JyGameHelper.stringToMD5(new String(key))
				.toLowerCase().getBytes();
		byte[] result = new byte[data.length];
		int b = 0;
		for (int i = 0; i < result.length; i++) {
			int j = b;
			if (b > 31)
				j = 0;
			result[i] = (byte) (data[i] ^ key[(j++)]);
			b = j;
		}
		return result;
	}

	public static String encrypt(String strMing) {
		return encrypt(strMing, strPrivateKey);
	}

	public static String encrypt(String strMing, String strPrivateKey) {
		return encrypt(strMing, strPrivateKey, "UTF8");
	}

	public static String encrypt(String strMing, String strPrivateKey,
			String charsetName) {
		String str = null;
		try {
			byte[] bUtf8Ming = strMing.getBytes(charsetName);
			byte[] bUtf8PrivateKey = strPrivateKey.getBytes(charsetName);
			byte[] bAzDg = encrypt(bUtf8Ming, bUtf8PrivateKey);
			str = new String(bAzDg, charsetName);
		} catch (UnsupportedEncodingException e) {
			JyLog.e(e.getMessage(), e);
		}
		return str;
	}

	public static byte[] encrypt(byte[] data,
			byte[] key) {
		// The mask depends on the current time in milliseconds, so encrypting the same text twice
		// gives different output that still decrypts to the same text.
		byte[] randomKey = JyGameHelper.stringToMD5(Long.toString(Calendar
				.getInstance().getTimeInMillis())).getBytes();
		byte[] mixed = new byte[data.length * 2];
		int i = 0;
		int j = 0;
		int b = 0;
		while (i < data.length) {
			int k = b;
			if (b > 31)
				k = 0;
			mixed[j] = randomKey[k];
			mixed[(j + 1)] = (byte) (randomKey[(k++)] ^ data[i]);
			j += 2;
			i++;
			b = k;
		}
		randomKey = encode(mixed, key);
		return Base64.encode(randomKey, Base64.DEFAULT);
	}

	public static byte[] md5Byte(String str)
			throws NoSuchAlgorithmException {
		MessageDigest messageDigest = MessageDigest.getInstance("MD5");
		messageDigest.update(str.getBytes());
		return messageDigest.digest();
	}
}
