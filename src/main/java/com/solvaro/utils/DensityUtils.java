/*
 * Reads the screen width and converts dp to pixels from the context's display metrics.
 */
package com.solvaro.utils;

import android.content.Context;

/**
 * 屏幕尺寸与单位转换
 */
public class DensityUtils {

	/**
	 * 屏幕宽度(像素)
	 */
	public static int deviceWidthPX(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * dp转px
	 */
	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5, cast
		// to 5.
		return (int) (dpValue * scale + 0.5f);
	}
}
