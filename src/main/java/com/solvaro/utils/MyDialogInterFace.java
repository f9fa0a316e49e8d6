/*
 * Declares the dialogs an implementation must supply: version-check prompts, a one-button message,
 * contact and order-submission forms, and test and authorization prompts. Most report the user's
 * choice through DialogCallBackReq.
 */
package com.solvaro.utils;

import android.content.Context;

public interface MyDialogInterFace {

	public abstract void showCheckVersionDialog(Context context,
			boolean isHaveNew, String newVersion,
			DialogCallBackReq dialogCallBackReq);

	public abstract void showCheckVersionDialog(Context context,
			boolean isHaveNew, DialogCallBackReq dialogCallBackReq);

	public abstract void showDialog(Context context, int drawable,
			CharSequence title, String message, String buttonText,
			DialogCallBackReq dialogCallBackReq);

	public abstract void showAddContactWayDialog(Context context,
			DialogCallBackReq dialogCallBackReq);

	public abstract void showSubmitOrderDialog(Context context,
			DialogCallBackReq dialogCallBackReq);

	/**
	 * These two take only text and no callback, so the user's response is not reported to the
	 * caller.
	 */
	public abstract void OrderTestDialog(Context context, String title,
			String msg);

	public abstract void showAuthDialog(Context context, String title,
			String msg);

	public abstract void selectTestDialog(Context context);

}
