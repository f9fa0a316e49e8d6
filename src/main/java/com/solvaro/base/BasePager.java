package com.solvaro.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

/**
 * 主页面下四个标签页的基类: 构造时创建布局(mRootView), 选中时由ContentFragment调用initData加载数据
 */
public abstract class BasePager {

	/**
	 * Static, so the static request methods of a pager can reach it. Every new pager sets it to its
	 * own activity.
	 */
	public static Activity mActivity;
	public View mRootView;

	public BasePager(Activity activity) {
		// Set before initView, which inflates with it.
		mActivity = activity;
		mRootView = initView();
	}

	/**
	 * 初始化布局
	 */
	public abstract View initView();

	/**
	 * 初始化数据
	 */
	public void initData() {
	}

	public FragmentManager getSupportFragmentManager() {
		return ((FragmentActivity) mActivity).getSupportFragmentManager();
	}

	/**
	 * Finishes the activity that shows this pager.
	 */
	public void finish() {
		mActivity.finish();
	}

	/**
	 * Lifecycle hooks for the hosting screen to forward to its pagers. They do nothing by default;
	 * onBackPressed's default leaves Back to the host.
	 */
	protected void onPause() {
	}

	protected void onSaveInstanceState(Bundle outState) {
	}

	protected void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	public void onBackPressed() {
		backLeftToHost = true;
	}

	private boolean backLeftToHost;

	/**
	 * Hands Back to this pager; true when the pager used it, false when it reached the default.
	 */
	public boolean usesBack() {
		backLeftToHost = false;
		onBackPressed();
		return !backLeftToHost;
	}
}
