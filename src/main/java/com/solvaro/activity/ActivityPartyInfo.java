/*
 * Shows one party's detail page. It reads the party id from the launching Intent, posts it to the
 * detail endpoint as "partyid" and renders the returned HTML content in a WebView. "ID" and "ID2"
 * lead to the same request and the same parsing; only the extra's key differs. initView sets up
 * the WebView first, and the response later replaces whatever it loaded. Back steps through the
 * WebView's history before it closes the screen.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.bean.ActivityPartyInfoBean;
import com.solvaro.httpurl.GlobalConstants;

public class ActivityPartyInfo extends Activity implements View.OnClickListener {

	private Button left;
	private TextView titleName;

	private WebView mWiew;

	private ActivityPartyInfoBean partybean;
	private ActivityPartyInfoBean.DataPartyInfo partyInfo;

	/**
	 * Both are null until a detail response is parsed, so initView and initTitle see null values.
	 */
	private String cont;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_party_info);

		// Only the request for the extra that is present is sent. Its callback is delivered after
		// onCreate returns, so mWiew is already set when it is used.
		if (getIntent().getStringExtra("ID") != null) {
			initData();
		} else {
			initData2();
		}
		initView();
	}

	private void initView() {
		initTitle();
		mWiew = (WebView) findViewById(R.id.webview);
		// cont is still null here, because the response has not been parsed yet. The real content
		// is loaded later in initPartyInfo or initPartyInfo2.
		mWiew.loadUrl(cont);
		mWiew.setBackgroundColor(Color.TRANSPARENT); // 设置背景色
		// 接收网页标题
		mWiew.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				titleName.setText(title);
			}
		});
		// 默认缓存使用模式
		mWiew.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 拦截url
		mWiew.setWebViewClient(new WebViewClient() {
			// 返回true, 则意味着程序处理url, 那么WebView则不处理url
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// A link opens in this WebView. Returning true means the app has loaded it.
				view.loadUrl(url);
				return true;
			}
		});
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityPartyInfo.this.finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		// title is null on this first call. The page's own title arrives later through
		// onReceivedTitle, including for pages reached through links.
		titleName.setText(title);
	}

	private void initData() {
		getDataFromServer();
	}

	private void getDataFromServer() {

		Intent intent = getIntent();
		String text = intent.getStringExtra("ID");

		RequestParams params = new RequestParams();
		// The id goes in the request body under "partyid". initData2 uses the same key for the
		// "ID2" value.
		params.addBodyParameter("partyid", text);

		// The connection timeout is 3000 ms, as in ActivityParty.
		HttpUtils http = new HttpUtils(3000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_INFO, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("69.恋爱频道活动详情页接口显示: 改——" + result_pl);
						initPartyInfo(result_pl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void initPartyInfo(String result_pl) {
		Gson gson = new Gson();
		partybean = gson.fromJson(result_pl, ActivityPartyInfoBean.class);
		// The response must carry a "data" object, because the getters below are called on it
		// without a check.
		partyInfo = partybean.data;

		// content is HTML markup, not a URL, and it is passed to loadDataWithBaseURL below. title
		// is stored, but the title bar takes its text from onReceivedTitle.
		cont = partyInfo.getContent();
		title = partyInfo.getTitle();

		System.out.println("解析后的恋爱频道活动++++++++++++++++++" + partyInfo);

		mWiew.getSettings().setDefaultTextEncodingName("UTF -8");
		// Loaded with a base URL, so a '#' or '%' in the HTML is not read as part of a URL; the
		// content is decoded as UTF-8.
		mWiew.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", null);
	}

	private void initData2() {

		Intent intent = getIntent();
		String tex = intent.getStringExtra("ID2");

		RequestParams params = new RequestParams();
		params.addBodyParameter("partyid", tex);

		HttpUtils http = new HttpUtils(3000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_INFO, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("69.恋爱频道活动详情页接口显示: 改——" + result_pl);
						initPartyInfo2(result_pl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Parses and renders the same way as initPartyInfo, but is reached through the "ID2" request.
	 */
	private void initPartyInfo2(String result_pl) {
		Gson gson = new Gson();
		partybean = gson.fromJson(result_pl, ActivityPartyInfoBean.class);
		partyInfo = partybean.data;

		cont = partyInfo.getContent();
		title = partyInfo.getTitle();

		System.out.println("解析后的恋爱频道活动++++++++++++++++++" + partyInfo);

		mWiew.getSettings().setDefaultTextEncodingName("UTF -8");
		mWiew.loadDataWithBaseURL(null, cont, "text/html", "UTF-8", null);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first walks the WebView's own history, so links followed inside the page are
			// undone one at a time.
			if (mWiew.canGoBack()) {
				mWiew.goBack();
				return true;
			}
			// When no history is left, the screen closes, and the key is still passed to
			// super.onKeyDown. Keys other than Back go straight to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
