/*
 * Declares the callback through which a dialog reports its confirm or cancel button.
 */
package com.solvaro.utils;

public class DialogUtil {

	/**
	 * 对话框按钮回调
	 */
	public interface DialogCallback {
		void callbackOk();

		void callbackCancel();
	}
}
