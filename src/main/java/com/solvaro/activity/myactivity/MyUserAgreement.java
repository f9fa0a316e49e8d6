/*
 * Shows the server's user agreement page in a WebView. The page's title, once received, replaces
 * the fixed title text. Links open inside the same WebView, and the back key walks back through
 * its history before closing the screen.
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

public class MyUserAgreement extends Activity implements View.OnClickListener {

	private WebView mWiew;

	/**
	 * Built from the shared host address plus a fixed path, and loaded once in initView.
	 */
	private String url = GlobalConstants.HOST + "/mobile.php?s=/Index/xieyi";
	
	// title
	private Button left;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Comes after super.onCreate but still before setContentView, which is what the window
		// feature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sser_agreement);
		initData();
		initView();
	}

	private void initView() {
		initTitle();
		mWiew = (WebView) findViewById(R.id.webview);
		mWiew.loadUrl(url);// 展示页面加载出来 ，加载網頁的url
		mWiew.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				// Replaces the fixed "用户协议" heading with the page's own title when it arrives.
				titleName.setText(title);// 展示標題
			}
		});

		WebSettings setting = mWiew.getSettings();
		// JavaScript is enabled here, and DOM storage just below, so scripts on the page can run
		// and keep data.
		setting.setJavaScriptEnabled(true);

		mWiew.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		mWiew.getSettings().setDomStorageEnabled(true);// 开启 DOM storage API

		WebSettings webSettings = mWiew.getSettings();
		webSettings.setUseWideViewPort(true);//设置此属性，可以windows中的html自适应屏幕
		// Together with the wide viewport and overview mode, this fits the page to the screen
		// width.
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setLoadWithOverviewMode(true);
		// 设置可以支持缩放 ，设置出现缩放工具
		mWiew.getSettings().setSupportZoom(true);
		mWiew.getSettings().setBuiltInZoomControls(true);
		// 设置默认webviewClient;
		// 如果不设置webviewClient,请求会跳转到系统的浏览器,
		// 设置该属性后,页面内的跳转及刷新还使用当前的webview,
		// 不会跳转到系统的浏览器;
		mWiew.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL in this view and returning true keeps navigation inside this
				// screen.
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
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("用户协议");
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
			// Consumes the back press while there is page history. With none left, the screen is
			// finished and the key is also passed to the default handling.
			if (mWiew.canGoBack()) {
				mWiew.goBack();// 返回上一个网页
				return true;
			} else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
