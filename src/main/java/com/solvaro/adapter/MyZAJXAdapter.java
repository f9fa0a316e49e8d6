/*
 * Adds nothing to the parent adapter, so a list using it stays empty.
 */
package com.solvaro.adapter;

import android.content.Context;

/**
 * 聊天页「赞我精选」列表的适配器。页面没有交给它任何数据，所以列表为空。
 */
public class MyZAJXAdapter extends MyBCSHAdapter {

	public MyZAJXAdapter(Context context) {
		super(context);
	}
}
