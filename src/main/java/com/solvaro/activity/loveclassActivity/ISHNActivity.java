/*
 * Shows the "become a matchmaker" page: the back button closes it, and tapping textView2 starts a
 * phone call to a fixed service number.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

/**
 * 爱情课堂----IsHongNiang 成为红娘
 *
 */
public class ISHNActivity extends Activity implements View.OnClickListener{
	//成为红娘
	private TextView titleName;
	private Button left;
	private TextView textView2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_ishongniang);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		textView2 = (TextView) findViewById(R.id.textView2);
		// The activity itself handles this click, and onClick picks the action by view id.
		textView2.setOnClickListener(this);
	}
	
	/**
	 *  初始化Title
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("成为红娘");//设置标题
	}
	
	private void initData() {}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//打电话
		case R.id.textView2:
			// ACTION_CALL places the call at once instead of opening the dialer, so the app needs
			// the CALL_PHONE permission for this to start.
			Intent intent=new Intent("android.intent.action.CALL", 
                     Uri.parse("tel:400-000-0000"));
			startActivity(intent); 
			break;
		}
	}

}
