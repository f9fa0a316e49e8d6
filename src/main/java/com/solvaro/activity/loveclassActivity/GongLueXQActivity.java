/*
 * Shows one love-class guide article. The article id arrives in the launching Intent's extras, a
 * POST with that id fetches the article, and the reply fills the title bar and a WebView with the
 * article's HTML. onCreate reads the extras and starts the request before the views are looked up.
 * The request runs in the background, and its reply is handled later in parseJson, which writes to
 * titleName and mWebView, so those fields must be set by then. Nothing is shown if the extras lack
 * the guide entry or the request fails.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClass_GongLue_XQBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 爱情课堂----攻略列表--详情页
 *
 */
public class GongLueXQActivity extends Activity{
	private TextView titleName;
	private Button left;
	private WebView mWebView;
	private ImageView mShare;//分享
	private JSONObject resultJson;
	private FrameLayout mFmlTitle;//包裹Title控件
	private NewsWebViewTransBean newsBean;
	/**
	 * Article id, sent to the server as "love_id" and taken from the bean passed in the extras.
	 */
	private String love_id;
	private String title;
	/**
	 * Last parsed article; null until a reply with data arrives.
	 */
	private LoveClass_GongLue_XQBean menu;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_gonglue_xq);
		// initData only starts the request here, and the reply is delivered after onCreate
		// returns, so initView still sets the views before parseJson uses them.
		initData();
		initView();
	}

	private void initView() {
		initTitle();
		mWebView = (WebView) findViewById(R.id.webView);
		mShare = (ImageView) findViewById(R.id.titleImageRight);
	}
	
	/**
	 * 初始化Title
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		mFmlTitle = (FrameLayout) findViewById(R.id.fml_layout_title);
		// Drawable alpha runs from 0 to 255, so 10 leaves the title bar background nearly
		// transparent over the page.
		mFmlTitle.getBackground().setAlpha(10);// 设置背景透明度
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);
	}
	
	private void initData() {
		getBundleData();//获取bundle数据
	}
	
	/**
	 * 获取Bundle中的数据
	 */
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without this key no request is sent and the page stays empty.
			if (bundle.containsKey("GONGLUE_LANMU")) {
				newsBean = (NewsWebViewTransBean) bundle.getSerializable("GONGLUE_LANMU");
				love_id = newsBean.getId();
				getDataFromNet_GLXQ();
			}
		}
	}
	
	/** 获取 _爱情课堂 -恋爱攻略--详情网络数据 ****/
	private void getDataFromNet_GLXQ() {
		RequestParams params = new RequestParams();
		// The id goes in the form body of the POST.
		params.addBodyParameter("love_id",love_id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOVE_CALSS_LOVEGONGLUE_XQ_URL,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						System.out.println("获取love攻略详情页数据："+json);
						parseJson(json);
					}
					@Override
					public void onFailure(HttpException error, String msg) {}
				});
	}
	
	/** 解析 _爱情课堂 -攻略详情页数据 **/
	protected void parseJson(String json) {
		try {
			resultJson = new JSONObject(json);
			Gson gson = new Gson();
			ArrayList<LoveClass_GongLue_XQBean> arrayList = new ArrayList<LoveClass_GongLue_XQBean>();
			String data = resultJson.optString("data");
			// The article is the object under "data". Gson maps it onto the bean, and its content
			// is the HTML loaded below. A reply without data (Gson returns null) leaves the page
			// empty.
			menu = gson.fromJson(data, LoveClass_GongLue_XQBean.class);
			if (menu == null) {
				return;
			}
			String html = menu.getContent();
			arrayList.add(menu);
			System.out.println("解析love攻略详情页数据："+menu);
			title = menu.getTitle();
			// The article title replaces the title bar text and is drawn in red.
			titleName.setText(title);
			titleName.setTextColor(Color.parseColor("#FF0000"));
			mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
			// Loaded with a base URL, so a '#' or '%' in the HTML is not read as part of a URL.
			mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
		} catch (JSONException e) {
			// Malformed JSON is only logged, and the page stays as it was.
			e.printStackTrace();
		}
	}
	
	
}
