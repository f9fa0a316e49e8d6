package com.solvaro.appwideget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.solvaro.R;

/**
 * 我的账号dialog
 */
public class MyAccountDoesDialog extends Dialog {
	Context context;
	int layoutRes;// 布局文件
	private String username;

	public MyAccountDoesDialog(Context context) {
		super(context);
		this.context = context;
		layoutRes = R.layout.my_account_does_dialog;
	}

	/**
	 * 自定义布局的构造方法
	 * 
	 * @param context
	 * @param resLayout
	 */
	public MyAccountDoesDialog(Context context, int resLayout) {
		super(context);
		this.context = context;
		layoutRes = resLayout;
	}

	/**
	 * 自定义主题及布局的构造方法
	 * 
	 * @param context
	 * @param theme
	 * @param resLayout
	 * @param username
	 */
	public MyAccountDoesDialog(Context context, int theme, int resLayout,String username) {
		super(context, theme);
		this.context = context;
		layoutRes = resLayout;
		this.username = username;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// layoutRes is the account dialog's layout unless a constructor was given another. The
		// layout must contain a TextView with id uid.
		setContentView(layoutRes);

		TextView uid = (TextView) findViewById(R.id.uid);
		// username is set only by the four-argument constructor.
		uid.setText(username);

	}
}
