/*
 * Shows one post passed in through the intent as a Data under the key "lovechannerpager": it fills
 * the header views, loads the post's comments into a list, and sends a new comment. onCreate must
 * run initView before getBundleData, because getBundleData writes into the views and then starts
 * the comment request. A comment is sent with the uid and key from the "configuration"
 * preferences, and a status of "1" closes the page.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.solvaro.adapter.SquareCommentsAdapter;
import com.solvaro.appwideget.GustomGridView;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.domain.Data;
import com.solvaro.domain.SquareCommentsBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;
import com.solvaro.utils.Utils;
import com.solvaro.view.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 吐槽详情页面
 * 
 */
public class ChatCommentActivity extends Activity implements OnClickListener {


	private TextView textV, tv_time, Textg, content;
	private EditText btn_lt;
	private Button btn_fs;
	private CircleImageView iv_hand;
	private GustomGridView gridview;

	/**
	 * Holds the last parsed comments reply; tocaoInfos is its data list and feeds the comment
	 * adapter.
	 */
	private SquareCommentsBean tucao_menu;
	private ArrayList<Data> tocaoInfos;
	private ListViewForScrollView lv_pinglun_content;
	/**
	 * The post on show; its id keys both the comment request and the new comment.
	 */
	private Data userinfo; // 数据
	private Gson gson = new Gson();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, as Android requires window features to be requested
		// before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tc_info_item);

		initTitle();
		// initView has to come before getBundleData, which writes into the views it assigns.
		initView();

		// 获取传递过来的bundle数据
		getBundleData();

	}

	// 获取bundle数据
	private void getBundleData() {
		// userinfo is set only when the extra key is present; every line after the if dereferences
		// it, so the caller must always pass the post.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("lovechannerpager")) {
				userinfo = (Data) getIntent().getExtras()
						.getSerializable("lovechannerpager");
			}
		}
		// 显示头像
		if (userinfo.getAvatar().startsWith("http://") || userinfo.getAvatar().startsWith("https://")) {
			ImageLoader.getInstance().displayImage(userinfo.getAvatar(), iv_hand);
		} else {
			ImageLoader.getInstance().displayImage(GlobalConstants.PHOTO_URL+userinfo.getAvatar(), iv_hand);
		}
		Textg.setText(userinfo.getNickname());
		textV.setText(userinfo.getTitle());
		content.setText(userinfo.getContent());
		// 解析时间戳
		String time = userinfo.getTime();
		// The time arrives as a numeric string, is parsed to a long and formatted with the pattern
		// yyyy-MM-dd for display.
		long time_l = Long.parseLong(time);
		String timeS = Utils.formatData("yyyy-MM-dd", time_l);
		tv_time.setText(timeS);

		ArrayList<String> list = userinfo.getImages();
		// The image grid gets an adapter only when the post has at least one image; otherwise it
		// is left without one.
		if (list.size() > 0) {
			// 创建GridView的适配器
			GridViewAdapter adapter = new GridViewAdapter(this, list);
			gridview.setAdapter(adapter);
		}

		// Comments are requested last, once the header is filled.
		initPlData(userinfo);
	}

	
	//获取具体评论
	private void initPlData(Data userinfo) {
		// Sends the post id as sqid with model "1", using a 5000 ms connection timeout; a failure
		// shows a network toast.
		RequestParams params = new RequestParams();
		params.addBodyParameter("sqid", userinfo.getId());
		params.addBodyParameter("model", "1");
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.SQUARE_SQUARE_COMMENTS,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("SQUARE_SQUARE_COMMENTS----获取评论列表的详情+++++++++" +result);
						setArticleData(result);
						
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(getApplication(), "获取失败，请查看网络");
						error.printStackTrace();
					}
		});

	}
	
	private void initView() {

		lv_pinglun_content = (ListViewForScrollView) findViewById(R.id.lv_pinglun_content);
		textV = (TextView) findViewById(R.id.TextV);
		tv_time = (TextView) findViewById(R.id.tv_time);
		Textg = (TextView) findViewById(R.id.Textg);
		content = (TextView) findViewById(R.id.content);
		iv_hand = (CircleImageView) findViewById(R.id.iv_hand);
		gridview = (GustomGridView) findViewById(R.id.gridview);
		btn_lt = (EditText) findViewById(R.id.btn_lt);
		btn_fs = (Button) findViewById(R.id.btn_fs);
		btn_fs.setOnClickListener(this);

	}

	private void initTitle() {
		Button left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChatCommentActivity.this.finish();
			}
		});
		TextView titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("吐槽详情");

	}
	
	
	/**
	 * Each call builds a new adapter from the reply's data list and replaces the one on the
	 * comment list.
	 */
	private void setArticleData(String result) {
		Gson gson = new Gson();
		tucao_menu = gson.fromJson(result, SquareCommentsBean.class);
		tocaoInfos = tucao_menu.getData();
		SquareCommentsAdapter adapter = new SquareCommentsAdapter(
				ChatCommentActivity.this, tocaoInfos);
		lv_pinglun_content.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.btn_fs:
			String id = userinfo.getId();
			// The text is trimmed first, so text made only of spaces counts as empty and is not
			// sent.
			String cont = btn_lt.getText().toString().trim();

			// 判断
			if (TextUtils.isEmpty(cont)) {
				T.showShort(this, "内容不能为空");
			} else {
				SquareReview(cont, id);
			}
			break;
		}
	}

	//评论网络数据
	private void SquareReview(String cont, String id) {
		// Posts uid, content, c_id and key with a 3000 ms timeout; values missing from preferences
		// are sent as empty strings.
		RequestParams params = new RequestParams();
		SharedPreferences mSPUtil = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		final String uid = mSPUtil.getString("uid", "");
		final String key = mSPUtil.getString("key", "");
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("content", cont);
		params.addBodyParameter("c_id", userinfo.getId());
		params.addBodyParameter("key", key);
		HttpUtils httpUtils = new HttpUtils(3000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.SQUARE_SQUARE_REVIEW,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(getApplicationContext(), "获取失败，请查看网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("评论网络接口回复数据++++++++++++" + result);
						// Only status 1 counts as posted and closes this page; otherwise the
						// server's info is shown.
						try {
							JSONObject json = new JSONObject(result);
							if ("1".equals(json.optString("status"))) {
								indata();
							} else {
								T.showShort(getApplicationContext(), json.optString("info"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				});

	}

	/**
	 * On success it shows a toast and closes the page, returning to the caller, and does not
	 * reload the comment list.
	 */
	protected void indata() {
		T.showLong(getApplicationContext(), "评论成功。。");
		this.finish();
	}

}
