/*
 * Inflates activity_my_liaotian, sets its title text to 我的聊天 and wires the back button in
 * initTitle.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

/**
 * Chat screen with only a title bar. The back button closes it.
 */
public class MyLiaoTianActivity extends Activity {

	private TextView titleName;
	private Button left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_liaotian);
		
		// initData runs before initView, so at that point every view field is still null.
		initData();
		initView();
	}

	private void initView() {
		initTitle();
	}

	private void initTitle() {
		left = (Button) this.findViewById(R.id.titleLeft);
		// titleLeft is made visible before its listener is set, whatever visibility the layout
		// declares.
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) this.findViewById(R.id.titleMiddle);
		titleName.setText("我的聊天");
	}

	private void initData() {
		getDataFromServer();
	}

	private void getDataFromServer() {
	}
}
