/*
 * Hashes the UTF-8 bytes of a string with MessageDigest MD5 and writes the 16-byte digest as hex.
 */
package com.solvaro.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密
 */
public class md5 {

	/**
	 * Returns the MD5 of the UTF-8 bytes of str as 32 lower-case hex digits.
	 */
	public static String encryption(String str) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] digest = md.digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking turns the signed byte into 0–255; values under 16 get a leading zero,
				// e.g. 0x0a becomes "0a", so each byte gives two digits.
				int i = b & 0xff;
				if (i < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(i));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
