/*
 * Collects a nickname, a birth date typed as year, month and day, a sex and a marital status, and
 * sends them with the username, password and code carried in by the launching intent as a
 * registration POST. Radio-group listeners store the chosen sex and marital codes in fields. The
 * next-step button builds the birthday text, turns it into a seconds timestamp with getTime, and
 * checks that every value is present before goNext sends the request. Status 1 in the reply opens
 * LoginActivity and status 0 shows a failure message.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.bean.UserinfoBean;
import com.solvaro.domain.LoginBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;
import com.solvaro.utils.md5;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NicknameActivity extends Activity implements OnClickListener {

	/**
	 * et_personal_height holds the year, yue the month and ri the day; onClick joins them with
	 * forget_et4, which holds the nickname.
	 */
	private EditText et_personal_height, forget_et4,yue,ri;
	private Button btn_next_step;
	private RadioButton rb_sex_nv, rb_sex_nan;
	private RadioGroup rg_sex;
	/**
	 * sex and marry stay null until a radio button is checked, and onClick refuses to send while
	 * either is empty.
	 */
	private String sex;
	private String marry;
	/**
	 * Set only by getBundleData from the USER_NAME_PWD extra; they stay null when that extra is
	 * absent.
	 */
	private String username, password, code;
	private RadioButton rb_marry_on, rb_marry_ok, rb_marry_or;
	private RadioGroup rg_marry;
	private SharedPreferences mSharePre;
	private UserinfoBean bean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, or Android rejects the feature
		// request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
		initTitle();
		initView();
		getBundleData();
	}

	

	private void getBundleData() {
		Bundle	bundle		= this.getIntent().getExtras();
		// Both the bundle and the key are checked, so opening the screen without the extra leaves
		// the credentials null instead of crashing here.
		if (bundle	!= null && bundle.containsKey("USER_NAME_PWD")) {
			bean=	(UserinfoBean) this.getIntent().getExtras().getSerializable("USER_NAME_PWD");
			username=bean.getUsername();
			password=bean.getPassword();
			code=bean.getCode();
		}

	}	

		private void initView() {
		forget_et4=(EditText)this.findViewById(R.id.forget_et4);
		
		et_personal_height = (EditText) findViewById(R.id.et_personal_height);
		yue=(EditText) findViewById(R.id.yue);
		ri=(EditText) findViewById(R.id.ri);
		btn_next_step=(Button) findViewById(R.id.btn_next_step);
		//性别
		rb_sex_nv=(RadioButton) findViewById(R.id.rb_sex_nv);
		rb_sex_nan=(RadioButton) findViewById(R.id.rb_sex_nan);
		rg_sex=(RadioGroup) findViewById(R.id.rg_sex);
		//参数1，表示的是RadioButton的父布局，参数值表式的是RadioButton的id
		rg_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The female button is sent as gender "1" and the male button as "0"; any other id
				// leaves sex unchanged.
				switch (checkedId) {
				case R.id.rb_sex_nv:
					sex="1";
					break;
				case R.id.rb_sex_nan:
					sex="0";
					break;

				default:
					break;
				}
			}
		});
		//婚姻状态
		 rb_marry_on=(RadioButton) findViewById(R.id.rb_marry_on);
         rb_marry_ok=(RadioButton)	findViewById(R.id.rb_marry_ok);
		 rb_marry_or=(RadioButton) findViewById(R.id.rb_marry_or);
		 rg_marry=(RadioGroup)findViewById(R.id.rg_marry);
		 rg_marry.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Marital buttons map to "1", "2" and "3" in the order rb_marry_on, rb_marry_ok,
				// rb_marry_or.
				switch (checkedId) {
				case R.id.rb_marry_on:
					marry="1";
					break;
				case R.id.rb_marry_ok:
					marry="2";
					break;
				case R.id.rb_marry_or:
					marry="3";
					break;
				default:
					break;
				}
			}
		});
		 btn_next_step.setOnClickListener(this);
	}



	public static String getTime(String user_time) {  
        // Stays null when the text does not parse, and onClick treats null as an empty birthday.
        String re_time = null;  
        // The pattern uses the same 年/月/日 markers that onClick inserts, so the pieces must match
        // this layout. SimpleDateFormat is lenient by default, so a one-digit month such as "5" is
        // accepted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");    
        Date  d;  
        try {  
            d = sdf.parse(user_time);  
            // getTime gives milliseconds since the epoch at local midnight of that date. The
            // integer division below drops any remainder, so 1500 ms would become "1".
            long l = d.getTime();  
            // 毫秒转为秒级时间戳
            re_time = String.valueOf(l / 1000);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
        return re_time;  
    }	
	
	private void initTitle() {
		TextView titleMiddle=(TextView)this.findViewById(R.id.titleMiddle);
		titleMiddle.setText("资料设置");
		Button go_back=(Button) this.findViewById(R.id.titleLeft);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 NicknameActivity.this.finish();
			}
		});
	}
	/**
	 * 注册请求
	 */
private void goNext(final String username, final String password,String verify_code,String time,String nikename) {
	// model "1" and determine_client "3" are fixed values. The password is sent only after passing
	// through md5.encryption, and gender and marry are taken from the fields set by the radio
	// listeners.
	RequestParams	params = new RequestParams();
	params.addBodyParameter("model", "1");
	params.addBodyParameter("username", username);
	params.addBodyParameter("password", md5.encryption(password));
	params.addBodyParameter("verify_code", verify_code);
	params.addBodyParameter("nikename", nikename);
	params.addBodyParameter("time",time);
	params.addBodyParameter("gender",sex);
	params.addBodyParameter("marry", marry);
	params.addBodyParameter("determine_client", "3");//判断是安卓还是ios
	// The key is md5.encryption applied to the joined results of md5.encryption(username),
	// md5.encryption(password) and GlobalConstants.KEY.
	params.addBodyParameter("key",
			md5.encryption(md5.encryption(username) + md5.encryption(password) + GlobalConstants.KEY));
	// The 5000 passed to HttpUtils is a timeout in milliseconds. The callbacks run when the server
	// replies, so the screen stays usable while the request is in flight.
	HttpUtils	httpUtils		= new HttpUtils(5000);
	httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.REGISTER_URL, params, new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			Toast.makeText(NicknameActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();	
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			//状态 1注册成功
		String	result=responseInfo.result;
			try {
				JSONObject	jsonObject			= new JSONObject(result);
				String	status			= jsonObject.optString("status");
				// Any status other than 1 or 0 shows nothing to the user.
				int statusInt=Integer.parseInt(status);
				//结果解析
				if (statusInt == 1) {
					T.showShort(NicknameActivity.this, "注册成功");
					// This screen stays open underneath; nothing here finishes it.
					AsyncTaskUtil.getInstance().startActivity(NicknameActivity.this, LoginActivity.class, null, null);
				}
				if (statusInt== 0) {
					T.showShort(NicknameActivity.this, "注册失败");

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			
		
		}
	});
	
}
protected void parseJson_R(String result) {
	//解析注册后的回调函数
	try {
		JSONObject	jsonObject			= new JSONObject(result);
		Gson	gson		= new Gson();
		String uids=jsonObject.optString("data");
		Integer uid=Integer.parseInt(uids);
		LoginBean	bean				= gson.fromJson(uids, LoginBean.class);
		AsyncTaskUtil.getInstance().startActivity(this, LoginActivity.class, null, null);
	} catch (JSONException e) {
		e.printStackTrace();
	}
}	
	@Override
	public void onClick(View view) {
 int	vId		= view.getId();
 switch (vId) {

case R.id.btn_next_step://注册
	// Example: 1990, 5 and 3 become "1990年5月3日". If all three fields are empty the text is just
	// "年月日", which fails to parse.
	String time=et_personal_height.getText().toString()+"年"+yue.getText().toString()+"月"+ri.getText().toString()+"日";//生日
	String re_str=getTime(time);//返回的时间戳
	String nikename=forget_et4.getText().toString();
	// An empty nickname or an unparseable birthday both land here, and focus moves to the nickname
	// field.
	if (TextUtils.isEmpty(nikename)||TextUtils.isEmpty(re_str)) {
		T.showShort(this, "昵称或者生日不能为空");
		this.forget_et4.requestFocus();
	}else if(TextUtils.isEmpty(sex)||TextUtils.isEmpty(marry)){
		T.showShort(this, "性别或者婚姻状态不能为空");
	}else {
		// The username, password and code come from the intent, not from this screen's fields.
		goNext(username,password,code,re_str,nikename);
	}
	break;

default:
	break;
}
		
	}

}
