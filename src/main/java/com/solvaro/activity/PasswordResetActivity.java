/*
 * Runs the first step of a password reset. The typed phone number is checked against a
 * mobile-number pattern and the new password against a 6 to 20 character length. The phone alone
 * is then posted to GlobalConstants.LOGIN_PWD_CODE. On status 1 the phone and password are passed
 * to PasswordAuthenticationActivity, which posts them again with the code, and this screen closes.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.solvaro.utils.T;
import com.solvaro.utils.ToastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetActivity extends Activity implements OnClickListener {
	private EditText ettel;
	/**
	 * Filled in onClick when next is pressed and read later by parseJsonLogin, so a second press
	 * overwrites what the earlier request would hand on.
	 */
	private String phone, password;
	private EditText etpas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_passwordreset);
		initTitle();
		initView();
	}
	/**
	 * 获取验证码
	 */

	private void initgetcode() {
		RequestParams params = new RequestParams();
		// Only the username is sent on this call; the password waits for the next screen.
		params.addBodyParameter("username",phone);
		HttpUtils httputils = new HttpUtils(5000);
		httputils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOGIN_PWD_CODE, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(PasswordResetActivity.this,
								"网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();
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
								// The already-parsed reply text is passed on, but only the stored
								// phone and password move forward.
								parseJsonLogin(reString);
							} else {
								T.showShort(PasswordResetActivity.this, info);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}
	/**
	 * 获取验证码result
	 */
	protected void parseJsonLogin(String reString) {
		try {
			JSONObject jsonObject = new JSONObject(reString);
			// 验证码只发到手机上，由服务器在重置时核对
			Intent intent = new Intent(PasswordResetActivity.this,PasswordAuthenticationActivity.class);
			// The extra keys TELL and PASW must match what
			// PasswordAuthenticationActivity.getintent reads.
			intent.putExtra("TELL", phone);
			intent.putExtra("PASW", password);
			startActivity(intent);	
			// Finishing here means the back button on the next screen does not return to this
			// form.
			PasswordResetActivity.this.finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	private void initView() {
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		 ettel = (EditText) this.findViewById(R.id.et_phone_num);
		 etpas= (EditText) this.findViewById(R.id.et_phone_pas);

	}

	private void initTitle() {
		TextView titleMiddle = (TextView) this.findViewById(R.id.titleMiddle);
		titleMiddle.setText("重置密码");
		Button go_back = (Button) this.findViewById(R.id.titleLeft);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PasswordResetActivity.this.finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.btn_next_step:
			 phone = ettel.getText().toString();
			password=etpas.getText().toString();
			// Requires 11 digits starting with 1, where the next two digits must be one of the
			// listed prefixes, then 8 more digits. Example: "13812345678" passes with 38 plus
			// 12345678, while "15412345678" fails because 54 is excluded.
			if (!phone.matches("^1(3[0-9]|4[57]|5[0-35-9]|7[0-9]|8[0-9]|70)\\d{8}$")) {
				ToastManager.getInstance(PasswordResetActivity.this)
				.showText("请输入正确手机号！");
			}else if(password.length()>=6 && password.length()<=20){
				initgetcode();
			}else {
				ToastManager.getInstance(PasswordResetActivity.this)
				.showText("请输入6-20位密码");
			}
		
			break;

		default:
			break;
		}

	}
}
