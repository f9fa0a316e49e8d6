/*
 * Base for a tab page whose constructor stores the activity before calling initView, so initView
 * can already use mActivity.
 */
package com.solvaro.base.impi;

import android.app.Activity;
import android.view.View;

/**
 * 秀自己页面中每个分类标签页的基类
 */
public abstract class BaseTabPager {

	public Activity mActivity;
	public View mRootView;

	public BaseTabPager(Activity activity) {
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
}
