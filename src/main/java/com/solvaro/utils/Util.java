/*
 * Reads the current screen width in pixels from the default display of the window service.
 */
package com.solvaro.utils;

import android.content.Context;
import android.view.WindowManager;

public class Util {
	/**
	 * 获取屏幕的宽度
	 */
	public static int getScreenWidth(Context context) {  
	    WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);  
	    int width = mWindowManager.getDefaultDisplay().getWidth();  
	    mWindowManager.getDefaultDisplay().getHeight();  
	    return width;  
	}  	
}
