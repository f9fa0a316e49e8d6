/*
 * Shows the app's label and version name, read from its own package info, as a small centred HTML
 * page in a WebView. A back button finishes the activity.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;

/**
 * 关于搜情缘: 显示应用的名称和版本号(从应用自己的包信息里读)。
 */
public class AboutSearchForLove extends Activity {

	private WebView mWebView;
	private Button left;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initTitle();
		initView();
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
		titleName.setText("关于搜情缘");
	}

	private void initView() {
		mWebView = (WebView) findViewById(R.id.webview);
		// The label and version are placed into the markup as they are, inside an h2 and a
		// paragraph.
		String html = "<html><body style=\"text-align:center;padding-top:40px\">"
				+ "<h2>" + getAppName() + "</h2>"
				+ "<p>版本号：" + getVersionName() + "</p>"
				+ "</body></html>";
		// The page is built from a string with utf-8 encoding and no base URL, so nothing is
		// fetched.
		mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	private String getAppName() {
		return getApplicationInfo().loadLabel(getPackageManager()).toString();
	}

	private String getVersionName() {
		try {
			// If the package lookup throws NameNotFoundException, an empty version is shown.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}
}
