/*
 * Callback contract for a dialog's two buttons, keyed by a code, plus pushing refreshed request
 * data.
 */
package com.solvaro.utils;

import com.solvaro.httputlis.BaseRequestBean;

public interface DialogCallBackReq {
	public void leftClick(String code);     //  点击取消按钮要做的事件

	public void rightClick(String code);    //  点击确定按钮做的事件

	public void upDateUI(BaseRequestBean data);     //  主动刷新获取的新数据
}
