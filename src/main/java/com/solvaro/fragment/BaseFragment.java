package com.solvaro.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: 子类在initView中创建布局, 在initData中加载数据
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * The hosting activity. It is set in onCreate, before onCreateView, so initView may inflate
	 * with it.
	 */
	public Activity mActivity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = getActivity();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return initView();
	}

	// The view is already in its container here, so initData can also find views of the activity.
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
		if (savedInstanceState != null) {
			onRestoreInstanceState(savedInstanceState);
		}
	}

	/**
	 * 初始化布局
	 */
	public abstract View initView();

	/**
	 * 初始化数据
	 */
	public abstract void initData();

	/**
	 * Gets the state saved by onSaveInstanceState when the fragment is created again, after
	 * initData.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
	}

	/**
	 * 返回键: a hook for the hosting activity to forward Back to. Its default leaves Back to the
	 * activity.
	 */
	public void onBackPressed() {
		backLeftToHost = true;
	}

	private boolean backLeftToHost;

	/**
	 * Hands Back to this fragment; true when the fragment used it, false when it reached the default.
	 */
	public boolean usesBack() {
		backLeftToHost = false;
		onBackPressed();
		return !backLeftToHost;
	}
}
