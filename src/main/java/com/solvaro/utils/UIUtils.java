/*
 * Returns the application-wide Context held by BaseApplication, for code that has no Context of
 * its own.
 */
package com.solvaro.utils;

import android.content.Context;

import com.solvaro.global.BaseApplication;

public class UIUtils {

	/**
	 * 应用的全局Context
	 */
	public static Context getContext() {
		return BaseApplication.getCtx();
	}
}
