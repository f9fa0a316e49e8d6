/*
 * Shows only the shared title bar, with a fixed heading and a back button that closes the screen;
 * no other content is loaded.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

public class MyVIPTeQuanActivity extends Activity {

	// title
	private Button left;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// Inflates layout_title alone, so titleLeft and titleMiddle must both be in that layout.
		setContentView(R.layout.layout_title);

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
			@Override
			public void onClick(View v) {
				finish();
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
