/*
 * Forwards info-level messages to android.util.Log under the given tag.
 */
package com.solvaro.utils.dao;

import android.util.Log;

/**
 * 日志
 */
public class Logger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
