package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;

/**
 * 爱情课堂----项目服务详情页
 *
 */
public class XMFW_XQActivity extends Activity {
	private TextView mTitle;
	private Button mLeft;
	private TextView mTitle_biaoti;// 项目服务详情页标题
	private WebView mWebView;// 项目服务详情页
	
	private NewsWebViewTransBean newsBean;
	private String id;
	private String title;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_xiangmufuwu_xq);
		// initView must run first. getBundleData fills mWebView and mTitle_biaoti synchronously,
		// and they would still be null otherwise.
		initView();
		initData();
	}

	private void initView() {
		initTitle();// 初始化Title
		mWebView = (WebView) findViewById(R.id.mWebView);
		mTitle_biaoti = (TextView) findViewById(R.id.title_biaoti);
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
		mTitle.setText("项目详情");//设置标题
	}
	
	private void initData() {
		getBundleData();//获取bundle数据
	}

	/**获取Bundle中的数据****/
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Without this extra the page stays empty; nothing is fetched here.
			if (bundle.containsKey("GONGLUE_LANMU")) {
				newsBean = (NewsWebViewTransBean) bundle.getSerializable("GONGLUE_LANMU");
				id = newsBean.getId();
				title = newsBean.getTitle();
				content = newsBean.getRemark();
				System.out.println("服务详情页获取Bundle传过来的数据：id="+id+"title"+title);
				mWebView.getSettings().setDefaultTextEncodingName("UTF -8");
				// content is the HTML that XMFWActivity passed in remark. Loaded with a base URL, so
				// a '#' or '%' in it (a CSS colour) is not read as part of a URL.
				mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
				// A transparent background lets the layout background show through the page.
				mWebView.setBackgroundColor(Color.TRANSPARENT);//透明
				mTitle_biaoti.setText(title);
			}
		}
	}
	
}
