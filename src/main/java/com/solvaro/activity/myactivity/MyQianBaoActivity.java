/*
 * Shows the stored user's wallet balance and points. It does this by posting uid and key to the
 * wallet endpoint as soon as the screen is created. The reply's money and integral fields are
 * formatted into two text views, with fallback text when either one is missing. Of the clickable
 * views, only the title bar's back button does anything.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

//"我的钱包"

public class MyQianBaoActivity extends Activity implements View.OnClickListener {

	private TextView titleName;
	private Button left;
	private TextView tv_jf;
	private TextView tv_qb;
	private ImageView right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_qb_layout_qianbao);

		initData();
		initView();
	}

	private void initView() {
		findViewById(R.id.re_lay_qb).setOnClickListener(this);
		findViewById(R.id.re_lay_qb).setOnClickListener(this);
		right = (ImageView) findViewById(R.id.titleRight);
		right.setOnClickListener(this);
		left = (Button) this.findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		titleName = (TextView) this.findViewById(R.id.titleMiddle);
		titleName.setText("我的钱包");
		tv_jf = (TextView) this.findViewById(R.id.tv_jf);
		tv_qb = (TextView) this.findViewById(R.id.tv_qb);
	}

	private void initData() {
		SharedPreferences sp = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		String key = sp.getString("key", "");
		
		// The request is asynchronous, and its callback runs on the main thread after onCreate
		// returns, so initView has already found tv_jf and tv_qb by the time parseJsonME uses
		// them.
		getDataFromServer(uid,key);
	}

	private void getDataFromServer(String uid, String key) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", key);
		// wallepass is always sent, as an empty field.
		params.addBodyParameter("wallepass", "");
		// 5000 is the connection timeout in milliseconds; a request that times out ends in
		// onFailure.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.WALLE_MYWALLE, params, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strResult = responseInfo.result;
				parseJsonME(strResult);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(MyQianBaoActivity.this, "请检查网络");
			}
		});
		
	}

	protected void parseJsonME(String strResult) {
		try {
			JSONObject jsonObject = new JSONObject(strResult);
			String qb = jsonObject.optString("money");
			String jf = jsonObject.optString("integral");
			// optString returns an empty string for a missing key, which selects the fallback
			// text; for example integral 30 shows 30分, money 12.5 shows ￥12.5, and a reply with no
			// money field shows ￥0.
			if (jf.isEmpty()) {
				tv_jf.setText("暂无积分");
			}else {
				tv_jf.setText(jf + "分");
			}
			if (qb.isEmpty()) {
				tv_qb.setText("￥0");
			}else {
				tv_qb.setText("￥" + qb);
			}
		} catch (JSONException e) {
			// A body that is not a JSON object leaves both views showing their layout text.
			e.printStackTrace();
		}
		
	}

	@Override
	public void onClick(View v) {
		// initView registers this listener on other views as well, but those reach the default
		// branch and do nothing.
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		default:
			break;
		}
	}
}
