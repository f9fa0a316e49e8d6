/*
 * Singleton helper behind BaseAsyncTaskInterface that starts activities and shows a blocking
 * progress dialog. getInstance builds the shared instance lazily, with a double-checked lock.
 * showProgressDialog and oncreateDialogProgress share the public dialogprogress field, so one
 * dialog at a time is tracked and replaced.
 */
package com.solvaro.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solvaro.http.BaseAsyncTaskInterface;

public class AsyncTaskUtil implements BaseAsyncTaskInterface {

	private static AsyncTaskUtil instance = null;
	public AlertDialog dialogprogress = null;
	
	public static AsyncTaskUtil getInstance() {
		if (instance == null) {
			synchronized (AsyncTaskUtil.class) {
				if (instance == null)
					instance = new AsyncTaskUtil();
			}
		}
		return instance;
	}
	
	@Override
	public void startActivity(Context mContext, Class<?> tClass, Object resbean,
			Bundle bundle) {
		if (tClass != null) {
			Intent intent = new Intent(mContext, tClass);
			// SINGLE_TOP reuses an instance already on top, and NEW_TASK lets a non-Activity
			// context start it.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// A non-null bundle wins; with only resbean set, an empty Bundle is attached and
			// resbean itself is never put in the intent.
			if(bundle != null){
				intent.putExtras(bundle);
			}else if (resbean != null) {
				intent.putExtras(new Bundle());
			}
			mContext.startActivity(intent);
		}
	}
	// 显示加载提示框
	@Override
	public void showProgressDialog(Context con,boolean isShow) {
		// Any showing dialog is dismissed, and a new one is built only when isShow asks to show
		// one, so dialogprogress refers only to the latest dialog.
		if(dialogprogress != null && dialogprogress.isShowing()){
			dialogprogress.dismiss();
		}
		if(isShow && (dialogprogress == null || !dialogprogress.isShowing())){
			oncreateDialogProgress(con,isShow);
		}
	}

	private void oncreateDialogProgress(Context con,boolean isShow) {
		dialogprogress = new AlertDialog.Builder(con).create();
		dialogprogress.show();
		// Not cancelable, so the back key cannot dismiss it; showProgressDialog(con, false) hides
		// it.
		dialogprogress.setCancelable(false);
		dialogprogress.getWindow();
	}
	
	
}
