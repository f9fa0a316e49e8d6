/*
 * Shows one love-class mentor's profile. The id arrives in the Intent extras, a POST fetches that
 * profile, and the reply fills the avatar, background image, name, job, description and help phone
 * line. onCreate looks up the views before it reads the extras and starts the request, so
 * parseJson can write to them when the reply comes. If the extras lack the entry, the request
 * fails, or the reply has no data, the screen keeps its layout defaults.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClass_ZhuanJiaZiLiaoBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱情课堂----导师资料
 *
 */
public class ZJZliiaoActivity extends Activity{
	private TextView mTitle;// Title
	private Button mLeft;
	private ImageView mImg_ZjTouX;// 专家头像
	private ImageView mImg_ZjBg;// 专家背景
	private TextView mTV_ZJName;// 专家name
	private TextView mTV_ZJzhiwei;// 专家职位
	private TextView mTV_ZJNeiR;// 专家简介内容
	private TextView mTV_BZTell;// 电话帮助
	private JSONObject resultJson;
	private WebView m_WebView;
	private LoveClass_ZhuanJiaZiLiaoBean menu;
	private NewsWebViewTransBean newsBean;
	/**
	 * Mentor id, sent to the server as "mstid".
	 */
	private String id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_zhuanjiaziliao);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		mImg_ZjTouX = (ImageView) findViewById(R.id.mImg_ZjTouX);
		mImg_ZjBg = (ImageView) findViewById(R.id.mImg_ZjBg);
		mTV_ZJName = (TextView) findViewById(R.id.mTV_ZJName);
		mTV_ZJzhiwei = (TextView) findViewById(R.id.mTV_ZJzhiwei);
		mTV_ZJNeiR = (TextView) findViewById(R.id.mTV_ZJNeiR);
		mTV_BZTell = (TextView) findViewById(R.id.mTV_BZTell);
	}
	
	/**
	 * 初始化Title
	 */
	private void initTitle() {
		mLeft = (Button) findViewById(R.id.titleLeft);
		mLeft.setVisibility(View.VISIBLE);
		mLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		mTitle = (TextView) findViewById(R.id.titleMiddle);
		mTitle.setText("导师资料");//设置标题
	}
	
	private void initData() {
		getBundleData();//获取bundle中的数据
	}
	
	/**获得上一个页面中传递过来的数据****/
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GONGLUE_LANMU")) {
				// The key matches the one the other love-class pages use to pass a
				// NewsWebViewTransBean; only its id is used here.
				newsBean = (NewsWebViewTransBean) bundle.getSerializable("GONGLUE_LANMU");
				id = newsBean.getId();
				System.out.println("专家资料获取Bundle传过来的数据：id="+id);
				getDataFromNet();
			}
		}
	}
	
	/** 获取 _爱情课堂 -情感专家资料网络数据 ****/
	private void getDataFromNet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mstid", id);
		// Connection timeout of 3000 ms for this request.
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOVE_CALSS_ZHUANJIA_ZL_URL,
				params,new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						System.out.println("获取 _爱情课堂 -情感专家资料网络数据：成功===="+json);
						parseJson(json);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						// The failure is only logged, with no retry and nothing shown to the user.
						System.out.println("获取 _爱情课堂 -情感专家列表网络数据：失败===="+error+"===="+msg);
						
					}
				});
	}
	
	/** 解析 _爱情课堂 -情感专家资料网络数据 **/
	protected void parseJson(String json) {
		try {
			resultJson = new JSONObject(json);
			resultJson.optString("status");
			resultJson.optString("info");
			Gson gson = new Gson();
			ArrayList<LoveClass_ZhuanJiaZiLiaoBean> arrayList = new ArrayList<LoveClass_ZhuanJiaZiLiaoBean>();
			String data = resultJson.optString("data");
			// The profile is the object under "data", mapped onto the bean by Gson. A reply without
			// data (Gson returns null) leaves the screen's default content.
			menu = gson.fromJson(data, LoveClass_ZhuanJiaZiLiaoBean.class);
			if (menu == null) {
				return;
			}
			arrayList.add(menu);
			System.out.println("解析 _爱情课堂 -情感专家列表网络数据："+menu);
			// pic and bgimg are loaded as given, with no URL prefix added, unlike the cover images
			// in the service list.
			ImageLoader.getInstance().displayImage(menu.getPic(), mImg_ZjTouX);
			ImageLoader.getInstance().displayImage(menu.getBgimg(), mImg_ZjBg);
			mTV_ZJName.setText(menu.getName());
			mTV_ZJzhiwei.setText(menu.getJob());
			// Eight leading spaces indent the first line of the description.
			mTV_ZJNeiR.setText("        "+menu.getDetail());
			// The phone number from the reply is shown after a fixed prompt.
			mTV_BZTell.setText("如需帮助请拨打："+menu.getTel());
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the screen stays as it was.
			e.printStackTrace();
		}
	}
	
}
