/*
 * Shows one web page, HOST followed by the Course/partys path, in a WebView under the title bar.
 * Once the page loads, its own title replaces the initial 女神计划 heading. Links open inside the same
 * WebView, and the back key steps back through its history before it finishes the activity.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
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

import com.solvaro.R;
import com.solvaro.httpurl.GlobalConstants;

public class ThematicActivity extends Activity implements View.OnClickListener {
	private WebView mWiew;
	/**
	 * Built from HOST once per instance; the url parameter of shouldOverrideUrlLoading shadows
	 * this field inside that method.
	 */
	private String url = GlobalConstants.HOST + "/mobile.php?s=Course/partys";

	private Button left;// 返回键
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Called after super.onCreate but still before setContentView, which is the order the
		// framework requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.thematic_activity);
		initData();
		initView();

	}

	private void initView() {
		initTitle();

		mWiew = (WebView) findViewById(R.id.webview);

		mWiew.loadUrl(url);

		// 设置Web视图
		mWiew.setWebChromeClient(new WebChromeClient() {
			// Depends on initTitle having run first, so titleName is set by the time a page title
			// arrives.
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// 网页标题显示
				titleName.setText(title);
			}
		});

		WebSettings setting = mWiew.getSettings();
		// JavaScript and DOM storage are enabled so pages that rely on scripts and web storage can
		// run.
		setting.setJavaScriptEnabled(true);
		mWiew.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		// 启用DOM存储
		mWiew.getSettings().setDomStorageEnabled(true);
		WebSettings webSettings = mWiew.getSettings();
		// A wide viewport together with overview mode zooms the page out to fit the screen width
		// when it loads.
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		webSettings.setLoadWithOverviewMode(true);
		mWiew.getSettings().setSupportZoom(true);// 设置出现缩放工具
		mWiew.getSettings().setBuiltInZoomControls(true);

		mWiew.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				view.loadUrl(url); // 用当前 WebView打开链接
				return true; // 表示处理新连接
			}

		});
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				ThematicActivity.this.finish();
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);

		titleName.setText("女神计划");

	}

	private void initData() {
		getDataFromServer();

	}

	private void getDataFromServer() {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mWiew.canGoBack()) {
				mWiew.goBack();
				return true;
			} else {
				// With no history left the activity finishes, and the event still goes on to
				// super.onKeyDown.
				finish();
			}

		}

		return super.onKeyDown(keyCode, event);
	}

}
