/*
 * Inherits the zero-item adapter unchanged, so its list also has no rows.
 */
package com.solvaro.adapter;

import android.content.Context;

/**
 * 聊天页「通讯录」列表的适配器。页面没有交给它任何数据，所以列表为空。
 */
public class MyTXLAdapter extends MyBCSHAdapter {

	public MyTXLAdapter(Context context) {
		super(context);
	}
}
