/*
 * Adds only the two-argument constructor used by layout inflation, and keeps CustomGridView's
 * measuring unchanged.
 */
package com.solvaro.appwideget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌套在ScrollView中的GridView：按全部行的高度测量，不再自己滚动
 */
public class GustomGridView extends CustomGridView {

	public GustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
