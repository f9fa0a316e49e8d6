/*
 * Shows a screen made only of the shared title-bar layout, titled 我的聊天, whose back button finishes
 * the activity.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

public class MyGouWuCheActivity extends Activity {

	private TextView titleName;
	private Button left;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// layout_title supplies both titleLeft and titleMiddle, which initTitle looks up; no other
		// view is used.
		setContentView(R.layout.layout_title);
		
		// initData runs before the view fields are assigned, so anything it does must not touch
		// them.
		initData();
		initView();
	}

	private void initView() {
		initTitle();
	}

	private void initTitle() {
		left = (Button) this.findViewById(R.id.titleLeft);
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
