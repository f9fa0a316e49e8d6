/*
 * Builds the love-class page, which has a class video player, a horizontal row of experts and a
 * list of matchmaker tips, plus buttons that open other activities. initView inflates the layout
 * and looks up every view; initData then sends three independent POST requests whose success
 * callbacks parse JSON and fill their own section. The parse methods write to views found in
 * findView, so initView must have run before any response arrives. For the video,
 * parseJson_ClassPeixunSP sets the texts and controller and then defers sizing and loading to
 * setVideoAreaSize. onScaleChange swaps between fullscreen and the inline height that
 * setVideoAreaSize cached.
 */
package com.solvaro.base.impi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.solvaro.activity.EmotionalExpertActivity;
import com.solvaro.activity.loveclassActivity.AllClassActivity;
import com.solvaro.activity.loveclassActivity.GongLueActivity;
import com.solvaro.activity.loveclassActivity.ISHNActivity;
import com.solvaro.activity.loveclassActivity.XMFWActivity;
import com.solvaro.activity.loveclassActivity.ZJZliiaoActivity;
import com.solvaro.activity.myactivity.ThematicActivity;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.base.BasePager;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClassZJLBBean;
import com.solvaro.domain.LoveClass_ClassPeiXunBean;
import com.solvaro.domain.LoveClass_HNZhiZhaoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.view.videoview.UniversalMediaController;
import com.solvaro.view.videoview.UniversalVideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the video view's callback for fullscreen, play and buffering events, and as the click
 * listener for every navigation button on the page.
 */
public class LoveclassPager extends BasePager implements
		UniversalVideoView.VideoViewCallback, View.OnClickListener {
	private static final String TAG = "MainActivity";
	private ImageView mGeng;
	private View view;
	private ImageView mGengGuo;
	private UniversalMediaController.MediaPlayerControl mPlayer;
	private UniversalVideoView mVideoView;
	private UniversalMediaController mMedia_controller;
	private FrameLayout mVideo_layout;
	private ImageView mGongLue;
	private Context context;
	private AttributeSet attrs;
	private ImageView mZiXun;
	private ImageView mFuWu;
	/**
	 * Playback position in milliseconds, taken in onPause only while the video is playing, and
	 * kept across instance-state save and restore under SEEK_POSITION_KEY.
	 */
	private int mSeekPosition;
	/**
	 * Inline video height worked out by setVideoAreaSize; onScaleChange uses it to leave
	 * fullscreen, and it stays 0 until the posted sizing runnable has run.
	 */
	private int cachedHeight;
	/**
	 * Written by onScaleChange and read by onBackPressed, so Back leaves fullscreen before it
	 * leaves the page.
	 */
	private boolean isFullscreen;
	private TextView mTitle;
	private TextView mDianji;
	/**
	 * Static, so the value is shared by every instance of this pager; it is set only inside the
	 * sizing runnable, just before the path is given to the video view.
	 */
	private static String M_VIDEO_URL;

	private JSONObject resultJson;
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	private LoveClass_ClassPeiXunBean classPeiXunBean;
	private RecyclerView mZJRecycler;
	private LoveClassZJLBBean classZJLBBean;
	private ArrayList<LoveClassZJLBBean.Data> zjlbdata;
	private ImageView mZTHuoDong;
	private ImageView mIshongniang;
	private ListViewForScrollView mLisview_HN;
	private ArrayList<LoveClass_HNZhiZhaoBean.Data> hnData;
	private LoveClass_HNZhiZhaoBean hnZhiZhaoBean;
	private LinearLayout anniuquyu;
	private ImageView mImgFm;
	/**
	 * Cover image URL from the class data; the sizing runnable loads it into mImgFm only when it
	 * is not null.
	 */
	public static String ImgFm;
	private RelativeLayout mbiaoti;
	private RelativeLayout mtitle;
	private RelativeLayout titlequyu;
	private RelativeLayout zhuanjiaquyu;
	private RelativeLayout zhuantiquyu;
	private RelativeLayout hongniangquyu;
	private FrameLayout zhuantiimgquyu;
	private RadioGroup mRadioGroup;

	public LoveclassPager(Activity activity) {
		super(activity);
		this.mActivity = activity;
	}

	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.fragment_loveclass, null);
		findView();
		return view;
	}

	private void findView() {

		mGeng = (ImageView) view.findViewById(R.id.geng_duo);
		mGeng.setOnClickListener(this);
		mGengGuo = (ImageView) view.findViewById(R.id.gengguo);
		mGengGuo.setOnClickListener(this);
		mVideoView = (UniversalVideoView) view.findViewById(R.id.mVideoView);
		mMedia_controller = (UniversalMediaController) view
				.findViewById(R.id.mMedia_controller);
		mVideo_layout = (FrameLayout) view.findViewById(R.id.mVideo_layout);
		mGongLue = (ImageView) view.findViewById(R.id.mGongLue);
		mGongLue.setOnClickListener(this);
		mZiXun = (ImageView) view.findViewById(R.id.mZiXun);
		mZiXun.setOnClickListener(this);
		mFuWu = (ImageView) view.findViewById(R.id.mFuWu);
		mFuWu.setOnClickListener(this);
		mTitle = (TextView) view.findViewById(R.id.textView3);
		mDianji = (TextView) view.findViewById(R.id.mDianji);
		mZTHuoDong = (ImageView) view.findViewById(R.id.zhuan_ti_huo);
		mZTHuoDong.setOnClickListener(this);
		mIshongniang = (ImageView) view.findViewById(R.id.ishongniang);
		mIshongniang.setOnClickListener(this);
		mLisview_HN = (ListViewForScrollView) view
				.findViewById(R.id.lisview_hongniang);
		anniuquyu = (LinearLayout) view.findViewById(R.id.anniuquyu);
		mbiaoti = (RelativeLayout) view.findViewById(R.id.mbiaoti);
		mtitle = (RelativeLayout) view.findViewById(R.id.mtitle);
		titlequyu = (RelativeLayout) view.findViewById(R.id.titlequyu);
		zhuanjiaquyu = (RelativeLayout) view.findViewById(R.id.zhuanjiaquyu);
		zhuantiquyu = (RelativeLayout) view.findViewById(R.id.zhuantiquyu);
		hongniangquyu = (RelativeLayout) view.findViewById(R.id.hongniangquyu);
		zhuantiimgquyu = (FrameLayout) view.findViewById(R.id.zhuantiimgquyu);
		// Looked up on the activity, not on this pager's view, because the tab group belongs to
		// the host layout; fullscreen needs it so it can hide it.
		mRadioGroup = (RadioGroup) mActivity
				.findViewById(R.id.rg_content_group);
		// 设置全国专家滑动
		mZJRecycler = (RecyclerView) view
				.findViewById(R.id.mZhuanJiaLieBiaoRecycler);
		// A one-span grid with horizontal orientation gives a single row that scrolls sideways,
		// one expert per column.
		GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 1);
		layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
		mZJRecycler.setLayoutManager(layoutManager);
	}

	@Override
	public void initData() {
		// The three requests run independently and may finish in any order; each callback touches
		// only its own section, so none depends on another.
		getDataFromNet_QGZhuanJia();
		getDataFromNet_ClassPeiXun();
		getDataFromNet_HNZhiZhao();
	}

	/**
	 * 获取网络数据 《-----情感课堂二级页面 --网络《-------课程培训视频数据
	 */
	private void getDataFromNet_ClassPeiXun() {
		RequestParams params = new RequestParams();
		// The value is 3 * 1000 = 3000 milliseconds, given to HttpUtils as its timeout; when it
		// runs out, only onFailure logs the error and the section stays empty.
		HttpUtils http = new HttpUtils(3 * 1000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOVE_CALSS_PEIXUNClASS_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 请求成功
						String result = responseInfo.result;
						System.out
								.println("获取爱情课堂 –课程培训视频网络数据：成功====" + result);
						// 解析json数据
						parseJson_ClassPeixunSP(result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 请求失败
						System.out.println("获取爱情课堂 –课程培训视频网络数据：失败===="
								+ error + "====" + msg);
					}
				});
	}

	protected void parseJson_ClassPeixunSP(String result) {
		try {
			// The outer object is parsed only to pull out the "data" member as a string, which
			// Gson then maps to a single bean; malformed JSON throws JSONException, which is
			// caught below, and then no view is updated.
			resultJson = new JSONObject(result);
			//一类一解析
			Gson gson = new Gson();
			ArrayList<LoveClass_ClassPeiXunBean>  arrayList =new ArrayList<LoveClass_ClassPeiXunBean>();
			String data = resultJson.optString("data");
			classPeiXunBean = gson.fromJson(data, LoveClass_ClassPeiXunBean.class);
			arrayList.add(classPeiXunBean);
			ImgFm = classPeiXunBean.getImg();
			// The cover image sits inside the media controller's layout, so it is found through
			// the controller and not through the page view.
			mImgFm = (ImageView) mMedia_controller
					.findViewById(R.id.mImgFm);
			mTitle.setText(classPeiXunBean.getTitle());
			mDianji.setText(classPeiXunBean.getCount() + " 人看过");
			// 传入 mMedia_controller
			mVideoView.setMediaController(mMedia_controller);
			setVideoAreaSize();
			mVideoView.setVideoViewCallback(this);

			mVideoView
					.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d(TAG, "onCompletion ");
						}
					});

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause ");
		// If the video is paused or has not started, mSeekPosition keeps its earlier value.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mSeekPosition = mVideoView.getCurrentPosition();
			Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
			mVideoView.pause();
		}
	}

	public void setVideoAreaSize() {

		// Posting delays the work until mVideo_layout has been laid out; before that getWidth()
		// would return 0 and the height would be 0.
		mVideo_layout.post(new Runnable() {
			@Override
			public void run() {
				int width = mVideo_layout.getWidth();
				// 405/720 is a 9:16 height-to-width ratio: a width of 720 gives 405, and a width
				// of 1080 gives 607.5, cut to 607.
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = mVideo_layout
						.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				mVideo_layout.setLayoutParams(videoLayoutParams);
				// classPeiXunBean was set by the parse method before this runnable was posted, so
				// the URL read here comes from the latest class response.
				M_VIDEO_URL = classPeiXunBean.getUrl();
				mVideoView.setVideoPath(M_VIDEO_URL);
				mVideoView.requestFocus();
				if (ImgFm != null) {
					ImageLoader.getInstance().displayImage(ImgFm, mImgFm);
				}
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d(TAG, "onSaveInstanceState Position=" + mVideoView
				.getCurrentPosition());
		// This stores the position captured in onPause, not the current position written to the
		// log just above.
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		// If the bundle has no entry under this key, getInt returns 0.
		mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
		Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = mVideo_layout
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mVideo_layout.setLayoutParams(layoutParams);
			zhuantiquyu.setVisibility(View.GONE);
			hongniangquyu.setVisibility(View.GONE);
			zhuantiimgquyu.setVisibility(View.GONE);
			anniuquyu.setVisibility(View.GONE);
			mbiaoti.setVisibility(View.GONE);
			mtitle.setVisibility(View.GONE);
			titlequyu.setVisibility(View.GONE);
			zhuanjiaquyu.setVisibility(View.GONE);

			mLisview_HN.setVisibility(View.GONE);
			mRadioGroup.setVisibility(View.GONE);

		} else {
			ViewGroup.LayoutParams layoutParams = mVideo_layout
					.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = this.cachedHeight;
			mVideo_layout.setLayoutParams(layoutParams);
			zhuantiquyu.setVisibility(View.VISIBLE);
			hongniangquyu.setVisibility(View.VISIBLE);
			zhuantiimgquyu.setVisibility(View.VISIBLE);
			anniuquyu.setVisibility(View.VISIBLE);
			mbiaoti.setVisibility(View.VISIBLE);
			mtitle.setVisibility(View.VISIBLE);
			titlequyu.setVisibility(View.VISIBLE);
			zhuanjiaquyu.setVisibility(View.VISIBLE);

			mLisview_HN.setVisibility(View.VISIBLE);
			mRadioGroup.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
		Log.d(TAG, "onPause UniversalVideoView callback");
	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) { // 视频开始/继续播放
		// The first start or resume of playback hides the cover image that the sizing runnable
		// loaded.
		Log.d(TAG, "onStart UniversalVideoView callback");
		// 点击播放 隐藏图片
		mImgFm.setVisibility(View.GONE);
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
		Log.d(TAG, "onBufferingStart UniversalVideoView callback");
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {// 视频结束缓冲
		Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
	}

	@Override
	public void onBackPressed() {

		// In fullscreen, Back only asks the video view to leave fullscreen; otherwise it goes to
		// BasePager's handling.
		if (this.isFullscreen) {
			mVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * 获取网络数据 《-----情感课堂二级页面 --网络《-------全国专家列表
	 */
	private void getDataFromNet_QGZhuanJia() {
		// 请求网络数据之前，先封装请求参数
		RequestParams params = new RequestParams();
		// Sends the "mun" field with an empty value.
		params.addBodyParameter("mun", "");
		HttpUtils http = new HttpUtils(3 * 1000);
		http.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOVE_CALSS_ZHUANJIA_LB_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 请求成功
						String result = responseInfo.result;
						// 解析json数据
						parseJson_QGZJB(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 请求失败
						System.out.println("获取 _爱情课堂 -情感专家列表网络数据：失败===="
								+ error + "====" + msg);
					}
				});

	}

	protected void parseJson_QGZJB(String result) {
		// Gson解析数据
		Gson gson = new Gson();
		// Unlike the class-video response, the whole body is mapped at once, and the bean's data
		// list holds the expert entries.
		classZJLBBean = gson.fromJson(result,
				LoveClassZJLBBean.class);
		zjlbdata = classZJLBBean.data;
		// A new adapter is made for each response, and it keeps a reference to the list.
		mZJRecycler.setAdapter(new MyZJAdapter(zjlbdata));
	}

	/**
	 * 获取网络数据 《-----情感课堂二级页面 --网络《-------红娘支招
	 */
	private void getDataFromNet_HNZhiZhao() {
		// 请求网络数据之前，先封装请求参数
		RequestParams params = new RequestParams();
		params.addBodyParameter("mun", "");
		HttpUtils http = new HttpUtils(3 * 1000);
		http.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOVE_CALSS_HONGNIANGZHIZHAO_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// 请求成功
						String result = responseInfo.result;
						// 解析json数据
						parseJson_HNZhiZhao(result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// 请求失败
						System.out.println("获取红娘支招网络数据：失败===="
								+ error + "====" + msg);
					}
				});
	}

	protected void parseJson_HNZhiZhao(String result) {
		// Gson解析数据
		Gson gson = new Gson();
		hnZhiZhaoBean = gson.fromJson(result,
				LoveClass_HNZhiZhaoBean.class);
		hnData = hnZhiZhaoBean.data;
		mLisview_HN.setAdapter(new HnAdapter(hnData));
	}


	@Override
	public void onClick(View v) {
		// Each button opens its own activity through an explicit Intent. mZiXun only shows a
		// toast, and ids not listed here do nothing.
		switch (v.getId()) {
			case R.id.ishongniang:
				// 红娘派遣
				mActivity.startActivity(new Intent(mActivity, ISHNActivity.class));
				break;
			case R.id.gengguo:
				mActivity.startActivity(new Intent(mActivity, AllClassActivity.class));
				break;
			case R.id.mGongLue:
				mActivity.startActivity(new Intent(mActivity, GongLueActivity.class));
				break;
			case R.id.mZiXun:
				Toast.makeText(mActivity, "敬请期待", Toast.LENGTH_SHORT).show();

				break;
			case R.id.mFuWu:
				mActivity.startActivity(new Intent(mActivity, XMFWActivity.class));
				break;

			// 全国
			case R.id.geng_duo:
				mActivity.startActivity(new Intent(mActivity, EmotionalExpertActivity.class));
				break;

			case R.id.zhuan_ti_huo:
				mActivity.startActivity(new Intent(mActivity, ThematicActivity.class));
				break;

			default:
				break;
		}

	}

	/**
	 * 适配器一
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		/**
		 * Holds the name text and the round avatar for one expert cell in the horizontal list.
		 */
		private TextView mZhuanjia_Name;
		private CircularImageView mZhuanjia_TouX;

		public MyViewHolder(View itemView) {
			super(itemView);
			mZhuanjia_Name = (TextView) itemView
					.findViewById(R.id.mZhuanjia_Name);
			mZhuanjia_TouX = (CircularImageView) itemView
					.findViewById(R.id.mZhuanjia_TouX);
		}
	}

	/**
	 * Feeds the horizontal expert row. onCreateViewHolder always returns a MyViewHolder, which is
	 * what makes the cast in onBindViewHolder hold.
	 */
	class MyZJAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private ArrayList<LoveClassZJLBBean.Data> zjlbdata;

		public MyZJAdapter(ArrayList<LoveClassZJLBBean.Data> zjlbdata) {
			this.zjlbdata = zjlbdata;
		}

		@Override
		public int getItemCount() {
			// A list of size zero makes the row empty.
			return zjlbdata.size();
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			MyViewHolder holder = (MyViewHolder) viewHolder;
			// ImageLoader fetches the avatar from the expert's pic URL for each bind.
			ImageLoader.getInstance().displayImage(zjlbdata.get(position).getPic(), holder.mZhuanjia_TouX);
			holder.mZhuanjia_Name.setText(zjlbdata.get(position).getName());
			// The expert id is copied into a final local so the click listener keeps the id for
			// this position even after the holder is rebound to another one.
			final String  id =zjlbdata.get(position).getId();
			holder.mZhuanjia_TouX.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					NewsWebViewTransBean transBean = new NewsWebViewTransBean();
					transBean.setId(id);
					Bundle bundle = new Bundle();
					// The detail activity receives the id wrapped in a NewsWebViewTransBean under
					// the key "GONGLUE_LANMU"; AsyncTaskUtil launches it with this bundle and a
					// null third argument.
					bundle.putSerializable("GONGLUE_LANMU", transBean);
					AsyncTaskUtil.getInstance().startActivity(mActivity, ZJZliiaoActivity.class, null, bundle);
				}
			});

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with no parent, so the item's root layout parameters from XML are not
			// applied against the RecyclerView.
			View itemView = View.inflate(mActivity,
					R.layout.item_zhuanjialiebiao, null);
			MyViewHolder holder = new MyViewHolder(itemView);
			return holder;
		}

	}

	/**
	 * 适配器二
	 */
	class HnAdapter extends BaseAdapter {
		private ArrayList<LoveClass_HNZhiZhaoBean.Data> hnData;
		private CircularImageView mTouX_h;
		private TextView mName_h;
		private TextView mNeirong_h;

		public HnAdapter(ArrayList<LoveClass_HNZhiZhaoBean.Data> hnData) {
			this.hnData = hnData;
		}

		@Override
		public int getCount() {
			// The row count comes straight from the list that the adapter was built with.
			return hnData.size();
		}

		@Override
		public Object getItem(int position) {
			return hnData.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position doubles as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call inflates a new row and never uses convertView; the three fields end up
			// pointing at the views of the row built most recently.
			View itemView = View.inflate(mActivity,
					R.layout.list_item_hnzhizhao, null);
			mTouX_h = (CircularImageView) itemView.findViewById(R.id.touX_h);
			mName_h = (TextView) itemView.findViewById(R.id.name_h);
			mNeirong_h = (TextView) itemView.findViewById(R.id.neirong_h);
			// 用imageloader传头像等图片
			ImageLoader.getInstance().displayImage(
					hnData.get(position).getAvatar(), mTouX_h);
			mName_h.setText(hnData.get(position).nickname);
			mNeirong_h.setText(hnData.get(position).detail);
			return itemView;

		}

	}

}
