/*
 * Keeps one process-wide instance that holds the Context from the first getInstance call; later
 * calls ignore their argument.
 */
package com.solvaro.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * toast消息
 */
public class ToastManager {

	private Toast mToast;
	private static ToastManager mToastManager;
	private Context context;

	private ToastManager(Context c) {
		mToast = new Toast(c);
		this.context = c;
	}

	public static synchronized ToastManager getInstance(Context c) {
		if (mToastManager == null) {
			mToastManager = new ToastManager(c);
		}
		return mToastManager;
	}

	public void showText(String text) {
		// Null or empty text shows nothing; the resource overload has no such check.
		if (!TextUtils.isEmpty(text)) {
			Toast.makeText(context, text, Toast.LENGTH_LONG).show();
		}
	}

	public void showText(int resid) {
		Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
	}
}
