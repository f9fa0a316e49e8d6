/*
 * Shows only the shared title bar, labelled 我的聊天, with a visible back button that finishes the
 * activity; the data step it calls has no body.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

public class MyYuehuiActivity extends Activity {
	private Button left;// 返回键
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView, the only order the framework
		// accepts.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// layout_title supplies the titleLeft and titleMiddle views that initTitle looks up.
		setContentView(R.layout.layout_title);

		// initData runs before the title is set up. getDataFromServer is empty, so this order has
		// no effect.
		initData();
		initView();

	}

	private void initView() {
		initTitle();

	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyYuehuiActivity.this.finish();
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);

		titleName.setText("我的聊天");
	}

	private void initData() {
		getDataFromServer();

	}

	private void getDataFromServer() {

	}

}
