/*
 * Closes any Closeable quietly: null is skipped and an IOException is only printed, never
 * rethrown.
 */
package com.solvaro.utils;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {

	/**
	 * 关闭流, null is skipped.
	 */
	public static void close(Closeable io) {
		if (io != null) {
			try {
				io.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
