/*
 * Shows an event page and submits a verification code for it. getBundleData reads the event's HTML
 * head and body, name, colours and id from an H_ShowsBean in the intent extras, and must run
 * before initView, which paints the background, loads both WebViews and sets the title from those
 * fields. initData first derives a device sign by MD5-hashing several hardware and system
 * identifiers into 32 uppercase hex digits. Pressing the button posts the typed code with the
 * stored uid and key, the device sign and the event id, and the server's info text is shown as a
 * short message. getDataFromEvent and parseJsonShows can instead fetch the page content from the
 * server and reload both WebViews.
 */
package com.solvaro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings.Secure;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvaro.R;
import com.solvaro.domain.H_ShowsBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表活动状态
 *
 */
@SuppressLint({ "DefaultLocale", "ShowToast" })
public class HuoDongActivity extends Activity {

	private WebView mWebHead;
	private WebView mWebBody;
	private EditText mYanZNum;
	private Button mButYanZ;
	private Button left;
	private TextView titleName;
	private LinearLayout lay_bgcolor;
	
	// Holds the last reply parsed by parseJsonShows.
	private JSONObject resultJson;
	private String code;		//验证码
	// Set by getMobile_sign before any submit and sent as mobile_sign.
	private String m_szUniqueID;
	private String head; 		//head：String，代表页面顶部展示信息（html代码）
	private String body; 		//body：String，代表页面下部展示信息（html代码）
	private String name; 		//name：活动名称
	private String id; 			//活动id
	private String bg_color; 	//背景色 #fff 
	private String buttoncolor; //按键颜色 #36b6f5
	private int color;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huodong);
		
		//获取页面传来的数据 
		getBundleData();
		//获取手机唯一标识
		initData();
		//初始化组件
		initView();
	}
	
	/**
	 * 获取页面传来的数据
	 */
	private void getBundleData() {
		//获取Bean对象
		Bundle bundle = this.getIntent().getExtras();
		// Without extras, or without the SHOWSBEAN key, head, body, name, colours and id all stay
		// null.
		if (bundle != null) {
			if (bundle.containsKey("SHOWSBEAN")) {
				H_ShowsBean beanNum = (H_ShowsBean) bundle.getSerializable("SHOWSBEAN");
				head = beanNum.getHead();
				body = beanNum.getBody();
				name = beanNum.getName();
				bg_color = beanNum.getBg_color();
				buttoncolor = beanNum.getButtoncolor();
				id = beanNum.getId();
			}
		}
	}

	// Color.parseColor accepts #RRGGBB, #AARRGGBB and some colour names and throws
	// IllegalArgumentException for anything else, so bg_color from the bean must use one of those
	// forms.
	private void initView() {
		mWebHead = (WebView) findViewById(R.id.H_web_head);
		mWebBody = (WebView) findViewById(R.id.H_web_body);
		mYanZNum = (EditText) findViewById(R.id.ET_YanZNum);
		mButYanZ = (Button) findViewById(R.id.H_But_YanZ);
		lay_bgcolor = (LinearLayout) findViewById(R.id.lay_bgcolor);
		
		//设置活动背景颜色
		lay_bgcolor.setBackgroundColor(Color.parseColor(bg_color));
		
		// head and body are HTML, loaded with a base URL so a '#' or '%' in them stays as it is.
		mWebHead.loadDataWithBaseURL(null, head, "text/html", "UTF-8", null);//网页头像上数据信息
		mWebBody.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);//网页底部信息
		// Fully transparent, so the lay_bgcolor background shows through both WebViews.
		mWebHead.setBackgroundColor(Color.TRANSPARENT);
		mWebBody.setBackgroundColor(Color.TRANSPARENT);
		
		mButYanZ.setOnClickListener(new OnClickListener() {
			// The submit request is asynchronous, so the keyboard is hidden at once, before any
			// reply.
			@Override
				public void onClick(View v) {
					//提交验证码
					getDataFromSubmit();
					
					hintKbTwo();	//隐藏软键盘
				}
			});
		
		// initTitle comes last here and also reads name, so it too depends on getBundleData having
		// run.
		initTitle();
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() only marks the activity to close, so the keyboard is still hidden by
				// the next line.
				finish();
				hintKbTwo();	//隐藏软键盘
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText(name);
	}

	private void initData() {
		//获取手机唯一标识id  mobile_sign
		getMobile_sign();
	}

	/**
	 * 获得手机的唯一标识
	 */
	@SuppressLint("DefaultLocale")
	private void getMobile_sign() {
		// 获取TelephonyManager对象
		TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// 获取手机IMEI号
 		String m_szImei = TelephonyMgr.getDeviceId();
 		// "35" followed by one digit per Build string, each digit being that string's length
 		// modulo 10; for example a MODEL of 12 characters adds the digit 2, giving 15 characters
 		// in all.
 		String m_szDevIDShort = "35" + //we make this look like a valid IMEI  
	            Build.BOARD.length()%10 + Build.BRAND.length()%10 +   
	            Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +   
	            Build.DISPLAY.length()%10 + Build.HOST.length()%10 +   
	            Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +   
	            Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +   
	            Build.TAGS.length()%10 + Build.TYPE.length()%10 +   
	            Build.USER.length()%10; //13 digits
		// 获取AndroidId（唯一标识）
		String m_szAndroidID = Secure.getString(getContentResolver(),
						Secure.ANDROID_ID);
		// 获取WifiManager
		WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// 获取获取MAC地址（唯一）
		String m_szWLANMAC = wm.getConnectionInfo().getMacAddress();
		// 获取蓝牙MAC地址
		BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter(); // Local Bluetooth adapter
		// A null address, like any other null part, enters m_szLongID below as the four letters
		// null, so the hash is still computed.
		String m_szBTMAC = m_BluetoothAdapter == null ? null : m_BluetoothAdapter.getAddress(); // 无蓝牙时为null
		
		// 将得到的值拼接起来获取一个长字符串
		String m_szLongID = m_szImei + m_szDevIDShort + m_szAndroidID
				+ m_szWLANMAC + m_szBTMAC; // 由前面五项组成，各项都可能不存在
		// 获取MD5对象，得到MD5对象值
		MessageDigest m = null;
		try {
			// MD5 yields a 16-byte digest, which the loop below turns into 32 hex characters.
			m = MessageDigest.getInstance("MD5"); // 在MD5算法下得到对象
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		// m_szLongID转化为字节数组，进行MD5摘要
		m.update(m_szLongID.getBytes(), 0, m_szLongID.length()); 
		
		// 得到MD5以到的字节数组
		byte p_md5Data[] = m.digest(); 

		// 把字节数组转换为一个字符串
		m_szUniqueID = new String();
		for (int i = 0; i < p_md5Data.length; i++) {
			// Masking with 0xFF turns the signed byte into 0 to 255; for example the byte -6
			// becomes 250, written as fa.
			int b = (0xFF & p_md5Data[i]);
			// Values up to 15 give one hex digit, so a 0 is added first; for example 10 becomes
			// 0a, keeping every byte at two characters.
			if (b <= 0xF) {
				// 如果是一位的话，前面补0
				m_szUniqueID += "0";
			}
			// 转换为16进制的字符串
			m_szUniqueID += Integer.toHexString(b);
		}
		// 转换为大写字母
		m_szUniqueID = m_szUniqueID.toUpperCase();
	}
	
	/**
	 *   活动提交数据(验证码)
	 */
	private void getDataFromSubmit() {
		//获取用户输入的验证码
		code = mYanZNum.getText().toString();
		//得到UID
		SharedPreferences sharedPreferences = getSharedPreferences("configuration",MODE_PRIVATE);
		// Both default to empty strings when nothing is stored under these keys in configuration,
		// and are then sent empty.
		String uid = sharedPreferences.getString("uid","");
		String key = sharedPreferences.getString("key","");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);   			//用户id
		params.addBodyParameter("code", code);   		//验证码
		params.addBodyParameter("mobile_sign", m_szUniqueID); 	//mobile_sign，用户手机唯一标识 
		params.addBodyParameter("key", key); 	 		//key
		// id is the event id from the intent bean; it is null when no bean was passed.
		params.addBodyParameter("p_id", id); //活动id
		
		// A 3000 ms connection timeout; getDataFromEvent below uses the HttpUtils default instead.
		HttpUtils httpUtils = new HttpUtils(3000);
		// send方法异步执行
		/**
		 * 参数一：POST请求
		 * 参数二：服务器网络接口（GlobalConstants.H_SUBMIT_URL）
		 * 参数三：参数（RequestParams）
		 */
		httpUtils.send(HttpMethod.POST, GlobalConstants.H_SUBMIT_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("网络请求 活动提交 ："+result);
						
						//解析Json数据，取出提交结果
						parseJsonSubmit(result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// Shown for any transport failure; nothing is retried.
						Toast.makeText(getApplicationContext(), "网络异常，请重新验证", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/**
	 *  验证码  解析json数据 并显示到界面
	 * @param result
	 */
	protected void parseJsonSubmit(String result) {
		try {
			//status	1：成功
			//info   	信息
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			
			// Both branches show the server's info text, so status changes nothing the user sees;
			// JSON that cannot be parsed is only printed.
			if ("1".equals(status)) {
				//提交成功
				T.showShort(this, info);
			}else {
				//提交失败
				T.showShort(this, info);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * WebView显示活动内容的数据
	 * 从网络请求中获取头像 和 底部Body里面的显示内容
	 */
	private void getDataFromEvent() {
		// 联网请求, 引入xutils类库来联网, 获取网络数据
		HttpUtils httpUtils = new HttpUtils();
		// send方法异步执行
		/**
		 * 参数一：POST请求
		 * 参数二：服务器网络接口（GlobalConstants.H_SHOWS_URL）
		 * 参数三：回调（RequestCallBack）
		 */
		httpUtils.send(HttpMethod.POST, GlobalConstants.H_SHOWS_URL,
				new RequestCallBack<String>() {
					// This request sends no parameters and no event id, and uses HttpUtils without
					// a timeout argument.
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("网络请求 活动显示："+result);
						// 网络请求解析
						parseJsonShows(result);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(getApplicationContext(), "网络请求失败",Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * WebView显示活动内容的数据
	 * 从网络请求中获取头像 和 底部Body 并解析数据赋给listBean    显示界面要用
	 * @param result
	 */
	protected void parseJsonShows(String result) {
		try {
			//status	1：成功
			//info   	信息
			//data 		有用信息
			resultJson = new JSONObject(result);
			// status and info are read and discarded; only data decides what is shown.
			resultJson.optString("status");
			resultJson.optString("info");
			// 初始化Gson对象
			Gson gson = new Gson();
			// 解析Gson数据
			ArrayList<H_ShowsBean> listBean = new ArrayList<H_ShowsBean>();
			// A response without data yields an empty string here, for which Gson returns null
			// rather than a bean; then nothing is shown.
			String data = resultJson.optString("data");
			H_ShowsBean showsBean = gson.fromJson(data,H_ShowsBean.class);
			if (showsBean == null) {
				return;
			}
			// These locals shadow the head and body fields, which keep the values from the intent
			// bean.
			String head = showsBean.getHead();
			String body = showsBean.getBody();
			// listBean is local, so the bean added here is dropped when this method returns.
			listBean.add(showsBean);
			
			//解析数据
			mWebHead.getSettings().setDefaultTextEncodingName("UTF -8");
			mWebBody.getSettings().setDefaultTextEncodingName("UTF -8");
			// Loaded with a base URL, so a '#' or '%' in the HTML is not read as part of a URL.
			mWebHead.loadDataWithBaseURL(null, head, "text/html", "UTF-8", null);
			mWebBody.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
			//把WebView设置为透明的
			mWebHead.setBackgroundColor(Color.TRANSPARENT);
			mWebBody.setBackgroundColor(Color.TRANSPARENT);
			
			//点击按钮  提交服务器接口  验证码
			mButYanZ.setOnClickListener(new OnClickListener() {
				// Replaces the listener set in initView; unlike that one, it does not hide the
				// keyboard after submitting.
				@Override
					public void onClick(View v) {
						//提交验证码
						getDataFromSubmit();
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	/**
	 * 隐藏软键盘
	 */
	private void hintKbTwo() {
		// Uses mYanZNum's window token, so initView must have run; the flag 0 sets no extra hide
		// conditions.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mYanZNum.getWindowToken(), 0);
	}
	
}
