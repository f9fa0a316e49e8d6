/*
 * A ViewPager that ignores touch completely: it never intercepts and never consumes events, so
 * swiping does nothing and pages change only through setCurrentItem.
 */
package com.solvaro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager：页面只由底部标签 setCurrentItem 切换
 */
public class NoScrollViewPager extends ViewPager {

	public NoScrollViewPager(Context context) {
		super(context);
	}

	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 不拦截事件，让子控件（列表、按钮）照常收到触摸
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return false;
	}

	/**
	 * 不消费事件，页面不跟手滑动
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Returning false hands the gesture back to the parent views.
		return false;
	}
}
