/*
 * Runs a phone registration form: the user requests an SMS code, then submits phone, password and
 * code to continue to NicknameActivity. getCode posts the phone number and, on a status of "1",
 * stores the number the server returns in tel2. The next-step button needs all three fields filled
 * and tel2 set, and then passes the values in a UserinfoBean under "USER_NAME_PWD". checkPhone
 * gates the code request on the number's format.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvaro.R;
import com.solvaro.bean.ResponseinfoBean;
import com.solvaro.bean.UserinfoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterActivity extends Activity implements OnClickListener {
	private EditText mtel;
	private String tel;
	private EditText mPassword;
	private EditText mCode;
	private String password;
	private String verify_code;
	private Button butt;
	/**
	 * Set only after a successful code request and null until then; the next-step branch tests
	 * only whether it is non-null.
	 */
	private String tel2;
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		initTitle();
		initView();
	}

	private void initTitle() {
		ImageView go_back = (ImageView) findViewById(R.id.guan_b);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		findViewById(R.id.btn_next_step).setOnClickListener(this);
		findViewById(R.id.btn_get_code).setOnClickListener(this);
		mtel = (EditText) findViewById(R.id.et_tel);
		mPassword = (EditText) findViewById(R.id.et_password);
		mCode = (EditText) findViewById(R.id.et_code);
		findViewById(R.id.butt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next_step:
			tel = mtel.getText().toString();
			password = mPassword.getText().toString();
			verify_code = mCode.getText().toString();
			// All three fields must be non-empty; the values are not trimmed, so spaces count as
			// content.
			if (TextUtils.isEmpty(tel) == false
					&& TextUtils.isEmpty(password) == false
					&& TextUtils.isEmpty(verify_code) == false) {
				// 验证码由服务器在注册时核对
				if (tel2 != null) {
					Bundle bundle = new Bundle();
					UserinfoBean bean = new UserinfoBean();
					bean.setUsername(tel);
					bean.setPassword(password);
					bean.setCode(verify_code);
					bundle.putSerializable("USER_NAME_PWD", bean);
					AsyncTaskUtil.getInstance().startActivity(this,
							NicknameActivity.class, null, bundle);
				} else {
					if (tel2 == null) {
						T.showShort(this, "请获取正确验证码");
					}
				}
			} else {
				T.showShort(this, "帐号或密码不能为空");
				mtel.requestFocus();
			}
			break;
		case R.id.btn_get_code:
			tel = mtel.getText().toString();
			if (checkPhone(tel)) {
				getCode(tel);
			} else {
				T.showShort(this, "请输入正确的手机号");
			}
			break;
		// Closes the screen in the same way as the back image.
		case R.id.butt:
			finish();
			break;
		}
	}

	private void getCode(String tel) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tel", tel);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.GETCODE_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException e, String msg) {
						Toast.makeText(RegisterActivity.this, "网络问题,过会再试试吧！",
								Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String resule = responseInfo.result;
						Gson gson = new Gson();
						ResponseinfoBean info = gson.fromJson(resule,
								 ResponseinfoBean.class);
						// Any status other than "1" shows the server's info text and leaves tel2
						// unchanged.
						if (!"1".equals(info.status)) {
							T.showShort(RegisterActivity.this, info.info);
							return;
						}
						Toast.makeText(RegisterActivity.this, "短信发送成功",
								Toast.LENGTH_SHORT).show();
						tel2 = info.getData().getTel();
					}
				});
	}

	/**
	 * Matches exactly 11 digits whose first three are 13x, 145-149, 15x, 17x or 18x; "13812345678"
	 * passes, while "14412345678" (bad prefix) and "1381234567" (only 10 digits) fail.
	 */
	public static boolean checkPhone(String phone) {
		Pattern pattern = Pattern
				.compile("^(13[0-9]|14[5-9]|15[0-9]|17[0-9]|18[0-9])\\d{8}$");
		Matcher matcher = pattern.matcher(phone);
		return matcher.matches();
	}
}
