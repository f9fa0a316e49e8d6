/*
 * Shows a short toast built from a styled TextView and placed at the bottom, center or top by
 * weizhi. The Toast is created and positioned on the first call only, and later calls reuse it, so
 * the first position sticks: after a first call with 2 (top), a later call with 1 still shows at
 * the top.
 */
package com.solvaro.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.solvaro.R;

public class CustomizeToast {
	private Context context;
	private Toast toast;

	public CustomizeToast(Context context) {
		this.context = context;
	}

	public final void SetToastShow(String cStr, int weizhi) {

		if (toast == null) {
			toast = Toast.makeText(context, cStr, Toast.LENGTH_SHORT);
			int nY = toast.getYOffset();
			int nX = toast.getXOffset();

			switch (weizhi) {

			case 0: // bottom
				toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, nX, nY);
				break;
			case 1: // center
				toast.setGravity(Gravity.CENTER, nX, nY);
				break;
			case 2: // top
				// Top ignores the default y offset and uses a fixed 30.
				toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, nX, 30);
				break;
			default:
				break;
			}
		}
		// A fresh view replaces the toast's view on every call, so the text updates even though
		// the Toast is reused.
		TextView text = new TextView(context);
		final int white = context.getResources().getColor(R.color.grays);
		text.setTextColor(white);
		text.setTextSize(17);
		text.setGravity(Gravity.CENTER);
		text.setBackgroundResource(R.drawable.shape_alert_bg);
		text.setText(cStr);
		text.setPadding(22, 8, 22, 8);
		toast.setView(text);
		toast.show();

	}

	/**
	 * 方便调用
	 * 
	 * @param message
	 */
	public final void SetToastShow(String message) {
		SetToastShow(message, 0);
	}
}
