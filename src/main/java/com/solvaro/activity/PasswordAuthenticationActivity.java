/*
 * Runs the second step of a password reset: it shows the phone number it was given and starts the
 * resend control, then takes the code the user types. It posts the phone, new password, code and a
 * stored key to GlobalConstants.LOGIN_PWD_CODE. On status 1 it writes a flag into the
 * "configuration" preferences and opens MainActivity. Any other status shows the server's info
 * text.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;
import com.solvaro.utils.TimeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordAuthenticationActivity extends Activity implements OnClickListener {
	private String phone;// 电话
	private String password;// 密码
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordauthentication);
		// getintent runs before initView because initView puts phone into the prompt text.
		getintent();
		initTitle();// 初始化标题
		initView();
	}

	private void resetPassword(final String code) {
		// key defaults to an empty string if nothing was ever stored under "key", and it is still
		// sent.
		SharedPreferences mSharedPreferences = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String key = mSharedPreferences.getString("key", "");
		final RequestParams params = new RequestParams();
		params.addBodyParameter("username", phone);
		// The password goes out exactly as PasswordResetActivity passed it in, with no
		// transformation here.
		params.addBodyParameter("pwd", password);
		params.addBodyParameter("v_code", code);
		params.addBodyParameter("key", key);
		params.addBodyParameter("model", "1");
		HttpUtils httputils = new HttpUtils(5000);
		httputils.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOGIN_PWD_CODE, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PasswordAuthenticationActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String reString = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(reString);
							String status = jsonObject.optString("status");
							String info = jsonObject.optString("info");
							int isstatus = Integer.parseInt(status);
							if (isstatus == 1) {
								// The preferences file here is the same "configuration" file read
								// for the key at the start of this method.
								SharedPreferences mSharePre = getSharedPreferences("configuration", Context.MODE_PRIVATE);
								Editor editor = mSharePre.edit();
								// This writes the string "2" under the key "1". commit writes
								// synchronously before MainActivity is started.
								editor.putString("1", "2");
								editor.commit();
								AsyncTaskUtil.getInstance().startActivity(PasswordAuthenticationActivity.this,
										MainActivity.class, null, null);
							} else {
								// On failure the screen stays open, so the user can type another
								// code and press next again.
								T.showShort(PasswordAuthenticationActivity.this, info);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	private void getintent() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// The launching intent must carry extras, because getExtras is dereferenced without a null
		// check. TELL and PASW become null if those keys are missing.
		phone = bundle.getString("TELL");
		password = bundle.getString("PASW");

	}

	private void initView() {
		editText = (EditText) this.findViewById(R.id.et_phone_num);
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		TextView ettel = (TextView) this.findViewById(R.id.account);
		ettel.setText("搜恋已发送验证码密码至" + phone + "请注意查收");
		Button btn_get_code = (Button) this.findViewById(R.id.btn_get_code);
		// The resend button and its label are handed to TimeUtils, and RunTimer starts at once,
		// since a code has just been requested by the previous screen.
		TimeUtils time = new TimeUtils(btn_get_code, "点击重新发送");
		time.RunTimer();

	}

	// 初始化标题
	private void initTitle() {
		TextView titleMiddle = (TextView) this.findViewById(R.id.titleMiddle);
		titleMiddle.setText("密码验证");
		Button go_back = (Button) this.findViewById(R.id.titleLeft);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PasswordAuthenticationActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_next_step:
			// The code is read from the et_phone_num field in this layout.
			String code = editText.getText().toString();
			// 验证码由服务器核对
			if (code.length() > 0) {
				resetPassword(code);
			} else {
				T.showShort(this, "请输入正确的验证码");
			}
			break;

		default:
			break;
		}
	}
}
