/*
 * Builds the "me" profile page, loads the user's profile and then the avatar and blurred
 * background, and routes taps on its entries to other screens. initView inflates the layout and
 * wires every clickable row to onClick, and initData starts a chain of two POST requests. The
 * first returns profile text, and parseJsonME stores it in static fields and then starts the image
 * request, whose parser fills the image views. Widgets, beans and parsed values are static so the
 * static request and parse methods can reach them, and one instance's data is therefore visible
 * through the class.
 */
package com.solvaro.base.impi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.solvaro.activity.ChatActivity;
import com.solvaro.activity.myactivity.MyFriendActivity;
import com.solvaro.activity.myactivity.MyMineZiLiaoActivity;
import com.solvaro.activity.myactivity.MyQianBaoActivity;
import com.solvaro.activity.myactivity.MySettingActivity;
import com.solvaro.activity.myactivity.MyTeasingActivity;
import com.solvaro.activity.myactivity.MyVideoActivity;
import com.solvaro.base.BasePager;
import com.solvaro.domain.me.MePhotoBean;
import com.solvaro.domain.me.MeZiLiaoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePager extends BasePager implements View.OnClickListener {

	/**
	 * Set from the image response and handed to the profile screen together with meZiLiaoBean.
	 */
	private static MePhotoBean mPhotoBean;
	public static MeZiLiaoBean meZiLiaoBean;
	private RelativeLayout my_item_VIPtequan;
	private RelativeLayout my_item_qianbao;
	private RelativeLayout my_item_yuehui;
	private RelativeLayout my_item_gouwuche;
	private RelativeLayout my_item_dingdan;
	private RelativeLayout my_item_setting;
	/**
	 * Entry to the profile-detail screen; the image parser makes it visible only after a
	 * successful photo response.
	 */
	private static ImageView mImg_mineZiLiao;// 资料
	private ImageView mImg_BeiJingTouMing;// 背景透明
	private ImageView mImg_BeiJingT;// 背景图片
	private static ImageView mImg_BeiJing;// 背景图片
	private static CircularImageView imgDoge;// 头像
	private static TextView mTV_nickname;// 名字
	private static ImageView m_MYsex;// 性别
	private static TextView mTV_QianMing;// 签名
	private LinearLayout mLl_video;
	private LinearLayout mLl_teasing;
	private LinearLayout mLl_friend;
	private LinearLayout mflower;
	private LinearLayout mLL_LiaoTian;
	public static String info;
	public static int statusCode;
	private Intent intent;
	private View view;

	public MinePager(Activity activity) {
		super(activity);
		mActivity = activity;
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.fragment_my, null);
		findView();
		return view;
	}

	/**
	 * Binding must run before any response arrives, because the static parsers write straight into
	 * these static views.
	 */
	private void findView() {
		mImg_BeiJing = (ImageView) view.findViewById(R.id.mImg_BeiJing);
		mImg_mineZiLiao = (ImageView) view.findViewById(R.id.mImg_mineZiLiao);
		imgDoge = (CircularImageView) view.findViewById(R.id.imgDoge);
		mTV_nickname = (TextView) view.findViewById(R.id.mTV_nickname);
		m_MYsex = (ImageView) view.findViewById(R.id.m_MYsex);
		mTV_QianMing = (TextView) view.findViewById(R.id.mTV_QianMing);
		mLl_video = (LinearLayout) view.findViewById(R.id.ll_video);
		mLl_teasing = (LinearLayout) view.findViewById(R.id.ll_teasing);
		mLl_friend = (LinearLayout) view.findViewById(R.id.ll_friend);
		mLL_LiaoTian = (LinearLayout) view.findViewById(R.id.mLL_LiaoTian);
		my_item_yuehui = (RelativeLayout) view.findViewById(R.id.my_item_yuehui);
		my_item_dingdan = (RelativeLayout) view.findViewById(R.id.my_item_dingdan);
		my_item_gouwuche = (RelativeLayout) view.findViewById(R.id.my_item_gouwuche);
		my_item_qianbao = (RelativeLayout) view.findViewById(R.id.my_item_qianbao);
		my_item_setting = (RelativeLayout) view.findViewById(R.id.my_item_setting);
		mLl_video.setOnClickListener(this);
		mLl_teasing.setOnClickListener(this);
		mLl_friend.setOnClickListener(this);
		mLL_LiaoTian.setOnClickListener(this);
		my_item_yuehui.setOnClickListener(this);
		my_item_dingdan.setOnClickListener(this);
		my_item_gouwuche.setOnClickListener(this);
		my_item_qianbao.setOnClickListener(this);
		my_item_setting.setOnClickListener(this);
		mImg_mineZiLiao.setOnClickListener(this);
	}

	@Override
	public void initData() {
		getDataFromME();
	}

	/**
	 * Filled by parseJsonME from the profile response; gender and avatar are the body parameters
	 * of the later image request.
	 */
	private static String gender;
	private static String avatar;
	public static String s_age;
	public static String s_zodia;
	public static String s_constellation;
	private String sex;
	public static String status;

	/**
	 * 获取个人头像和模糊背景图
	 */
	public static void getDataFromMEGETIMG() {

		RequestParams params = new RequestParams();
		params.addBodyParameter("img_id", avatar);
		params.addBodyParameter("gander", gender);

		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.M_MEZILIAO_GETIMG_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取个人图像和模糊背景图：成功===="+result);
						parseJsonMEPhoto(result);
					}

					@Override
					public void onFailure(HttpException error, String str) {
						Toast.makeText(mActivity, "网络获取失败", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * Acts only when status parses to 1; any other status leaves the views unchanged without a
	 * message. The thumbnail goes to the round avatar and the full image to the background.
	 */
	public static void parseJsonMEPhoto(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status=jsonObject.optString("status");
			jsonObject.optString("info");
			if(Integer.parseInt(status)==1){
				
			Gson gson = new Gson();
			ArrayList<MePhotoBean> arrayList = new ArrayList<MePhotoBean>();
			String data = jsonObject.optString("data");
			mPhotoBean = gson.fromJson(data, MePhotoBean.class);
			arrayList.add(mPhotoBean);	
			ImageLoader.getInstance().displayImage(mPhotoBean.thunimg, imgDoge);
			ImageLoader.getInstance().displayImage(mPhotoBean.image, mImg_BeiJing);
			mImg_mineZiLiao.setVisibility(View.VISIBLE);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取个人资料的信息
	 */
	public static void getDataFromME() {

		// mActivity is read from a static method, so it is a static field of the base class and
		// refers to the last activity passed to a constructor.
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("model", "1");

		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.M_MEZILIAO_URL, params, new RequestCallBack<String>() {
			private Gson gson;

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String strResult = responseInfo.result;
				System.out.println("获取个人资料：成功====" + strResult);
				parseJsonME(strResult);
			}

			@Override
			public void onFailure(HttpException error, String str) {

			}
		});
	}

	/**
	 * Status 0 and an empty data field each show a toast and return before the image request, so
	 * the avatar loads only after profile text is present.
	 */
	public static void parseJsonME(String resultjson) {
		int sex_id;
		try {
			JSONObject jsonObject = new JSONObject(resultjson);
			String status_s = jsonObject.optString("status");
			info = jsonObject.optString("info");
			// A status of 0 means not ready; any other number continues to parsing.
			statusCode = Integer.parseInt(status_s);
			if (statusCode == 0) {
				Toast.makeText(mActivity, "数据加载中，请稍候", Toast.LENGTH_SHORT).show();
				return;
			}
			Gson gson = new Gson();
			ArrayList<MeZiLiaoBean> arrayList = new ArrayList<MeZiLiaoBean>();
			String data = jsonObject.optString("data");
			if (data == null || data.isEmpty()) {
				Toast.makeText(mActivity, "暂无数据", Toast.LENGTH_SHORT).show();
				return;
			}
			meZiLiaoBean = gson.fromJson(data, MeZiLiaoBean.class);
			arrayList.add(meZiLiaoBean);

			s_age = meZiLiaoBean.age;
			s_constellation = meZiLiaoBean.constellation;
			s_zodia = meZiLiaoBean.zodia;
			System.out.println("age变化：" + s_age + "zodia变化：" + s_zodia + "constellation变化：" + s_constellation);

			mTV_nickname.setText(meZiLiaoBean.nickname);
			mTV_QianMing.setText(meZiLiaoBean.mylabel);
			gender = meZiLiaoBean.gender;
			avatar = meZiLiaoBean.avatar;
			// Gender "0" selects the boy icon and any other number the girl icon, for example "1"
			// shows the girl badge.
			sex_id = Integer.parseInt(gender);
			if (sex_id != 0) {
				m_MYsex.setBackgroundResource(R.drawable.haogirl);
			} else {
				m_MYsex.setBackgroundResource(R.drawable.haoboy);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs after the try block, so it is also reached after a JSONException; gender and avatar
		// then keep whatever they held before.
		getDataFromMEGETIMG();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mImg_mineZiLiao:
			Bundle bundle = new Bundle();
			// Both beans are passed as Serializable; mPhotoBean is still null if the image
			// response has not been parsed yet.
			bundle.putSerializable("MINE_ZIIAO", meZiLiaoBean);
			bundle.putSerializable("MINE_PHOTO", mPhotoBean);
			AsyncTaskUtil.getInstance().startActivity(mActivity, MyMineZiLiaoActivity.class, null, bundle);
			break;
		// 我的视频
		case R.id.ll_video:
			AsyncTaskUtil.getInstance().startActivity(mActivity, MyVideoActivity.class, null, null);
			break;
		// 撩妹必备
		case R.id.ll_teasing:
			AsyncTaskUtil.getInstance().startActivity(mActivity, MyTeasingActivity.class, null, null);
			break;
		// 聊天
		case R.id.mLL_LiaoTian:
			AsyncTaskUtil.getInstance().startActivity(mActivity, ChatActivity.class, null, null);
			break;
		// 好友
		case R.id.ll_friend:
			AsyncTaskUtil.getInstance().startActivity(mActivity, MyFriendActivity.class, null, null);
			break;
		// 我的约会
		case R.id.my_item_yuehui:
			Toast.makeText(mActivity, "此功能暂未开通", Toast.LENGTH_SHORT).show();
			break;
		// 我的订单
		case R.id.my_item_dingdan:
			Toast.makeText(mActivity, "此功能暂未开通", Toast.LENGTH_SHORT).show();
			break;
		// 我的购物车
		case R.id.my_item_gouwuche:
			Toast.makeText(mActivity, "此功能暂未开通", Toast.LENGTH_SHORT).show();
			break;
		// 我的钱包
		case R.id.my_item_qianbao:
			AsyncTaskUtil.getInstance().startActivity(mActivity, MyQianBaoActivity.class, null, null);
			break;
		// 设置中心
		case R.id.my_item_setting:
			AsyncTaskUtil.getInstance().startActivity(mActivity, MySettingActivity.class, null, null);
			finish();
			break;
		}
	}
}
