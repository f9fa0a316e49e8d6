/*
 * Shows another user's profile, identified by the id inside the NewsWebViewTransBean passed as the
 * "OTHERS_ID" extra. Loading is done by two chained POST requests. The profile request fills
 * nickname, signature and gender icon. Only after that response parses is the avatar and
 * background request sent, using the returned avatar id and gender. ziLiaoBean and photoBean keep
 * those results for chat, which builds a FriendInfoBean for ChatUIActivity once the login check
 * passes, the other user is not oneself, and the profile has loaded.
 */
package com.solvaro.activity.XiuZiJiActivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.activity.ChatUIActivity;
import com.solvaro.activity.LoginActivity;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.me.MePhotoBean;
import com.solvaro.domain.me.MeZiLiaoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看别人的资料: 昵称、签名、性别、头像和背景图, 可以从这里和TA聊天。
 * 资料和MinePager读的是同一个接口, 只是uid换成了对方的。
 */
public class SeeOthersActivity extends Activity implements View.OnClickListener {

	private Button left;
	private TextView titleName;
	private ImageView mImg_seebg;
	private CircularImageView mSeeTouX;
	private ImageView m_MYsex;
	private TextView mTV_seeNickName;
	private TextView mTV_seeQianMing;
	private LinearLayout ll_seeChat;
	// 对方的uid
	private String othersId;
	/**
	 * Set only after the profile response parses; chat will not continue while it is null.
	 */
	private MeZiLiaoBean ziLiaoBean;
	private MePhotoBean photoBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seeothers);
		findView();
		initTitle();
		initData();
	}

	private void findView() {
		mImg_seebg = (ImageView) findViewById(R.id.mImg_seebg);
		mSeeTouX = (CircularImageView) findViewById(R.id.mSeeTouX);
		m_MYsex = (ImageView) findViewById(R.id.m_MYsex);
		mTV_seeNickName = (TextView) findViewById(R.id.mTV_seeNickName);
		mTV_seeQianMing = (TextView) findViewById(R.id.mTV_seeQianMing);
		ll_seeChat = (LinearLayout) findViewById(R.id.ll_seeChat);
		ll_seeChat.setOnClickListener(this);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("TA的资料");
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		// Without the extra, othersId stays null, but the profile request is still sent.
		if (bundle != null && bundle.containsKey("OTHERS_ID")) {
			NewsWebViewTransBean transBean = (NewsWebViewTransBean) bundle.getSerializable("OTHERS_ID");
			othersId = transBean.getId();
		}
		getDataFromServer();
	}

	/**
	 * 获取对方的资料
	 */
	private void getDataFromServer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", othersId);
		params.addBodyParameter("model", "1");
		// The request timeout is 5000 milliseconds.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.M_MEZILIAO_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("获取对方资料：成功====" + result);
				parseJson(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				T.showShort(SeeOthersActivity.this, "网络获取失败");
			}
		});
	}

	private void parseJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// A status of 0, or a missing status that optInt reads as 0, returns here before any
			// field is set.
			if (jsonObject.optInt("status") == 0) {
				T.showShort(this, "数据加载中，请稍候");
				return;
			}
			String data = jsonObject.optString("data");
			// optString gives an empty string when "data" is missing, so the isEmpty check covers
			// that case.
			if (data == null || data.isEmpty()) {
				T.showShort(this, "暂无数据");
				return;
			}
			ziLiaoBean = new Gson().fromJson(data, MeZiLiaoBean.class);
			mTV_seeNickName.setText(ziLiaoBean.nickname);
			mTV_seeQianMing.setText(ziLiaoBean.mylabel);
			// gender: 0 男, 其他为女
			if (Integer.parseInt(ziLiaoBean.gender) != 0) {
				m_MYsex.setBackgroundResource(R.drawable.haogirl);
			} else {
				m_MYsex.setBackgroundResource(R.drawable.haoboy);
			}
			// The images are requested only here, because that request needs ziLiaoBean's avatar
			// and gender.
			getDataFromImg();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取对方的头像和背景图
	 */
	private void getDataFromImg() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("img_id", ziLiaoBean.avatar);
		// The gender value is sent under the key "gander".
		params.addBodyParameter("gander", ziLiaoBean.gender);
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.M_MEZILIAO_GETIMG_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parseJsonPhoto(responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						T.showShort(SeeOthersActivity.this, "网络获取失败");
					}
				});
	}

	private void parseJsonPhoto(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			// Only status 1 updates the images; any other status leaves the views and photoBean
			// unchanged.
			if (jsonObject.optInt("status") == 1) {
				photoBean = new Gson().fromJson(jsonObject.optString("data"), MePhotoBean.class);
				// thunimg goes to the round avatar view and image goes to the background view.
				ImageLoader.getInstance().displayImage(photoBean.thunimg, mSeeTouX);
				ImageLoader.getInstance().displayImage(photoBean.image, mImg_seebg);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		case R.id.ll_seeChat:// 聊天
			chat();
			break;
		default:
			break;
		}
	}

	private void chat() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// The checks run in order: login state, then whether the stored uid equals othersId, then
		// whether the profile has loaded.
		if (!"2".equals(sp.getString("1", ""))) {
			T.showShort(this, "请先登陆后");
			AsyncTaskUtil.getInstance().startActivity(this, LoginActivity.class, null, null);
		} else if (uid.equals(othersId)) {
			T.showShort(this, "不能和自己对话");
		} else if (ziLiaoBean == null) {
			T.showShort(this, "数据加载中，请稍候");
		} else {
			FriendInfoBean infoBean = new FriendInfoBean();
			infoBean.setId(uid);// 自己的id
			infoBean.setTo_id(othersId);// 对方的id
			infoBean.setNikename(ziLiaoBean.nickname);
			// The avatar is optional: if the image request failed or has not finished, null is
			// passed.
			infoBean.setAvatar(photoBean == null ? null : photoBean.thunimg);
			Bundle bundle = new Bundle();
			bundle.putSerializable("friend_info", infoBean);
			AsyncTaskUtil.getInstance().startActivity(this, ChatUIActivity.class, null, bundle);
		}
	}
}
