/*
 * Shows the user's wallet balance and points. On create it reads uid and key from the
 * configuration preferences and posts them to the WALLE_MYWALLE endpoint through xUtils. The reply
 * arrives asynchronously: on success parseJsonME fills tv_qb and tv_jf from the JSON, and on
 * failure only a short network toast appears. The title bar's back button finishes the activity
 * through onClick.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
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

/**
 * 钱包明细
 * */
public class QianBaoMXActivity extends Activity implements View.OnClickListener {

	private ImageView right;
	private Button left;// 返回键
	private TextView titleName, tv_jf, tv_qb;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qb_mx_layout);
		initData();
		initView();

	}

	private void initView() {
		findViewById(R.id.re_lay_qb).setOnClickListener(this);
		findViewById(R.id.re_lay_qb).setOnClickListener(this);
		right = (ImageView) findViewById(R.id.titleRight);
		right.setOnClickListener(this);

		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);

		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("我的钱包");

		tv_jf = (TextView) findViewById(R.id.tv_jf);
		tv_qb = (TextView) findViewById(R.id.tv_qb);

	}

	private void initData() {
		SharedPreferences sp = getSharedPreferences("configuration", MODE_PRIVATE);
		// Missing values fall back to empty strings, and the request is still sent with them.
		String uid = sp.getString("uid", "");
		String key = sp.getString("key", "");
		getDataFromServer(uid, key);
	}

	/**
	 * 联网请求，得到JSon数据
	 */
	private void getDataFromServer(String uid, String key) {

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", key);
		// wallepass is always sent as an empty string.
		params.addBodyParameter("wallepass", "");

		// 5000 is the xUtils timeout in milliseconds for this request.
		HttpUtils http = new HttpUtils(5000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.WALLE_MYWALLE, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strResult = responseInfo.result;// 取出JSon数据
				parseJsonME(strResult);// JSon解析
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// After a failure the two labels keep whatever text the layout gave them; only the
				// toast appears.
				T.showShort(QianBaoMXActivity.this, "请检查网络");

			}
		});
	}

	/**
	 * Json解析
	 */
	protected void parseJsonME(String strResult) {
		try {
			JSONObject jsonObject = new JSONObject(strResult);

			// optString returns an empty string when a key is absent, which the checks below treat
			// as no value. For example, {"money":"12.5","integral":"30"} shows ￥12.5 and 30分,
			// while {} shows ￥ 0 and 暂无积分.
			String qb = jsonObject.optString("money");
			String jf = jsonObject.optString("integral");

			if (jf.isEmpty()) {
				tv_jf.setText("暂无积分");
			} else {
				tv_jf.setText(jf + "分");
			}

			if (qb.isEmpty()) {
				tv_qb.setText("￥ 0");
			} else {
				tv_qb.setText("￥" + qb);
			}

		} catch (JSONException e) {
			// A reply that is not valid JSON is only logged, leaving both labels unchanged.
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.titleLeft:
			finish();
			break;

		}

	}

}
