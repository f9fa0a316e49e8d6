package com.solvaro.utils;

import android.content.Context;

/**
 * 应用配置, kept by BaseApplication for the application's lifetime.
 */
public class Configs {

	private Context context;

	public Configs(Context context) {
		this.context = context;
	}
}
