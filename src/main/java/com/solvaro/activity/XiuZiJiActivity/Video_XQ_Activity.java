/*
 * Shows one video's detail screen: it reads the video id from the launching intent, posts it to
 * fetch the video's details and its comment list, fills the header and list views, and plays the
 * video in a UniversalVideoView whose box is sized to a 720:405 ratio. The id field is set while
 * the first request is built and is read by the comment-list, comment-post, share and report
 * requests, so getDataFromServer must run before the others. The playback position lives in
 * mSeekPosition: it is captured on pause, saved and restored with the instance state, and sought
 * to once the video path is set. Clicks on the title, comment, send, share and report views all go
 * through one onClick switch.
 */
package com.solvaro.activity.XiuZiJiActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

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
import com.solvaro.appwideget.ActionSheetDialog;
import com.solvaro.appwideget.ActionSheetDialog.OnSheetItemClickListener;
import com.solvaro.appwideget.ActionSheetDialog.SheetItemColor;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.domain.VideoPLXSBean;
import com.solvaro.domain.dataBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;
import com.solvaro.utils.UmengShareUtils;
import com.solvaro.view.videoview.UniversalMediaController;
import com.solvaro.view.videoview.UniversalVideoView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

// 视频播放界面详情
public class Video_XQ_Activity extends Activity implements UniversalVideoView.VideoViewCallback, View.OnClickListener  {
	private static final String TAG = "MainActivity";
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";

	// 视频地址
	private static String VIDEO_URL;
	private VideoView Vi_shipin;
	private SeekBar seekBar;
	private TextView shijian;
	private LinearLayout fengxiang;
	private TextView yuehui;
	private LinearLayout mSongHua;
	private EditText PL_neirong;
	private TextView TV_bofang;
	private TextView SP_jieshao;
	private TextView TV_biaoqian;
	private Button left;
	private TextView titleName;
	private ImageView ju_bao;
	private TextView TV_fasong;
	private Thread newThread;
	private View mVideoLayout;
	private ImageView xiaolian;
	private ImageView img_yanjing;
	private TextView TV_renshu;
	private CircularImageView img_touX_2;
	private ImageView img_sex_2;
	private TextView name_n_2;
	private View mTiele;
	// 简介标签获取
	public dataBean dataBean;
	/**
	 * Position captured in onPause while the video plays, carried through the saved instance state
	 * and passed to seekTo in setVideoAreaSize; it starts at 0, so a fresh screen plays from the
	 * beginning.
	 */
	private int mSeekPosition;
	/**
	 * Non-fullscreen height of the video box, computed in setVideoAreaSize and reused by
	 * onScaleChange when leaving fullscreen.
	 */
	private int cachedHeight;
	/**
	 * Mirrors the last scale change so onBackPressed can leave fullscreen instead of closing the
	 * screen.
	 */
	private boolean isFullscreen;
	private boolean isPlaying;
	/**
	 * Video id from the intent extra "id"; every request on this screen sends it, under a
	 * different parameter name for each endpoint.
	 */
	private String id;
	private TextView songhua;
	private UniversalVideoView mVideoView;
	private UniversalMediaController mMediaController;
	private LinearLayout share;
	private LinearLayout PL_numer;
	private ListViewForScrollView lisview_PL;
	private ArrayList<VideoPLXSBean.Data> dataList;
	private VideoPLXSBean plxsBean;
	private LinearLayout pin;
	private ImageView btn_fs;
	private EditText edit;
	private RelativeLayout linearLayout1;
	private RelativeLayout mBiaoti;
	private Button jia_haoyou;
	private View dibulan;
	private UmengShareUtils shareUtils;
	/**
	 * Share link, the SHARE_VIDEO prefix followed by the video id.
	 */
	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView; the title bar comes from
		// the layout instead.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vido);
		// Views must be found before initData, whose response callbacks write into them, and
		// before initTitle, which attaches listeners to fengxiang, pin and btn_fs found here.
		initView();
		initData();
		initTitle();
	}

	/**
	 * Looks up the content views; only the report icon gets its click listener here, and the rest
	 * are wired in initTitle.
	 */
	public void findView() {
		img_touX_2 = (CircularImageView) findViewById(R.id.img_touX_2);
		img_sex_2 = (ImageView) findViewById(R.id.img_sex_2);
		name_n_2 = (TextView) findViewById(R.id.name_n_2);
		shijian = (TextView) findViewById(R.id.shijian);

		img_yanjing = (ImageView) findViewById(R.id.img_yanjing);
		TV_renshu = (TextView) findViewById(R.id.TextView01);
		SP_jieshao = (TextView) findViewById(R.id.SP_jieshao);
		TV_biaoqian = (TextView) findViewById(R.id.TV_biaoqian);
		songhua = (TextView) findViewById(R.id.song);
		fengxiang = (LinearLayout) findViewById(R.id.fengxiang);
		PL_numer = (LinearLayout) findViewById(R.id.PL_numer);
		lisview_PL = (ListViewForScrollView) findViewById(R.id.lisview_PL);
		mVideoLayout = findViewById(R.id.video_layout);
		mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
		mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
		mTiele = findViewById(R.id.title);
		mBiaoti = (RelativeLayout) findViewById(R.id.biaotiziliao);
		share = (LinearLayout) findViewById(R.id.shar);
		mSongHua = (LinearLayout) findViewById(R.id.mSongHua);
		pin = (LinearLayout) findViewById(R.id.pin);
		edit = (EditText) findViewById(R.id.edit);
		linearLayout1 = (RelativeLayout) findViewById(R.id.linearLayout1);
		btn_fs = (ImageView) findViewById(R.id.btn_fs);
		ju_bao = (ImageView) findViewById(R.id.ju_bao);
		ju_bao.setOnClickListener(this);
	}

	/**
	 * 初始化标题的内容
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		fengxiang.setOnClickListener(this);
		pin.setOnClickListener(this);
		btn_fs.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("视频详情");
	}

	/**
	 * The comment-list request relies on id, which the detail request reads from the intent, so
	 * the order of these two calls matters.
	 */
	private void initData() {
		getDataFromServer();
		getDataFromServer_PLXS();
	}

	private void initView() {
		findView();
	}

	// 获取视频标签详情数据
	private void getDataFromServer() {
		Intent intent = getIntent();
		// getExtras is used without a null check, so the launching intent has to carry an "id"
		// extra.
		id = intent.getExtras().getString("id");
		System.out.println("id" + id);
		RequestParams params = new RequestParams();
		params.addBodyParameter("video_id", id);
		HttpUtils http = new HttpUtils(3000);
		// Failures are ignored, so on a network error the header stays unfilled and no video path
		// is ever set.
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_UPVIDEO_XQ_URL,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取网络Json数据: 视频详情——"
								+ result);
						parseJson(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Only the "data" object of the response is mapped to dataBean. JSONException is caught, but a
	 * Gson mapping error or a non-numeric addtime from Long.parseLong propagates. Video setup
	 * comes after the texts because setVideoAreaSize reads dataBean.getUrl().
	 */
	public void parseJson(String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			Gson gson = new Gson();
			ArrayList<dataBean> arrayList = new ArrayList<dataBean>();
			String data = resultJson.optString("data");
			dataBean = gson.fromJson(data, dataBean.class);
			arrayList.add(dataBean);
			System.out.println("解析后的视频详情页：dataBean:==" + dataBean);
			name_n_2.setText(dataBean.getNickname());
			songhua.setText(dataBean.getFlower());
			// addtime is seconds since the epoch held as text; formatData turns it into
			// yyyy-MM-dd, and 0 gives an empty label.
			long time_l = Long.parseLong(dataBean.getAddtime());
			String time = formatData("yyyy-MM-dd", time_l);
			shijian.setText(time);
			TV_renshu.setText(dataBean.getCount() + "人" + "看过");
			SP_jieshao.setText("                       " + dataBean.getBrief());
			TV_biaoqian.setText(dataBean.getCatname());
			ImageLoader.getInstance().displayImage(dataBean.getAvatar(),
					img_touX_2);

			mVideoView.setMediaController(mMediaController);

			setVideoAreaSize();

			// Registering this activity routes scale and playback events to onScaleChange,
			// onPause, onStart and the buffering callbacks below.
			mVideoView.setVideoViewCallback(this);

			mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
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
		// The position is only captured while playing; pausing an already paused video leaves the
		// earlier mSeekPosition in place.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mSeekPosition = mVideoView.getCurrentPosition();
			Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
			mVideoView.pause();
		}
	}

	// 获取视频显示窗口大小，设置视频缩放情况下VideoView的大小
	public void setVideoAreaSize() {
		// Posting runs the body after the view's pending layout, so getWidth gives the laid-out
		// width rather than an unmeasured one.
		mVideoLayout.post(new Runnable() {
			public void run() {
				int width = mVideoLayout.getWidth();
				// Height keeps a 720:405 ratio to width; for a width of 1080 pixels, 1080 * 405 /
				// 720 = 607.5, truncated to 607.
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				mVideoLayout.setLayoutParams(videoLayoutParams);
				// The path is set only here, inside the posted runnable, so playback cannot start
				// before the details have arrived and been parsed.
				VIDEO_URL = dataBean.getUrl();
				mVideoView.setVideoPath(VIDEO_URL);
				// A position restored after the screen was recreated is where playback goes on.
				mVideoView.seekTo(mSeekPosition);
				mVideoView.requestFocus();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The log shows the live position, but the bundle stores mSeekPosition, the value last
		// captured in onPause.
		Log.d(TAG, "onSaveInstanceState Position=" + mVideoView.getCurrentPosition());
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// A missing key reads as 0. setVideoAreaSize seeks to it once the video is set.
		mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
		Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		// Stored first so onBackPressed knows the current mode.
		this.isFullscreen = isFullscreen;
		if (isFullscreen) {
			// Fullscreen stretches the video box to the parent and hides the title bar, the
			// uploader block and, when assigned, dibulan.
			ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mVideoLayout.setLayoutParams(layoutParams);
			mTiele.setVisibility(View.GONE);
			mBiaoti.setVisibility(View.GONE);
			if (dibulan != null) {
				dibulan.setVisibility(View.GONE);
			}

		} else {
			// Leaving fullscreen restores the cachedHeight computed in setVideoAreaSize and shows
			// the title bar and uploader block again.
			ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = this.cachedHeight;
			mVideoLayout.setLayoutParams(layoutParams);
			mTiele.setVisibility(View.VISIBLE);
			mBiaoti.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onPause(MediaPlayer mediaPlayer) { // 视频暂停
		Log.d(TAG, "onPause UniversalVideoView callback");
	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) { // 视频开始播放或继续播放
		Log.d(TAG, "onStart UniversalVideoView callback");
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {// 视频开始缓冲
		Log.d(TAG, "onBufferingStart UniversalVideoView callback");
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) { // 视频结束缓冲
		Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
	}

	@Override
	public void onBackPressed() {
		// In fullscreen the first back press only leaves fullscreen; a second one closes the
		// screen.
		if (this.isFullscreen) {
			mVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Takes a Unix time in seconds and multiplies it by 1000 because Date expects milliseconds, so
	 * 1000 becomes 1,000,000. A value of 0 returns an empty string instead of a date.
	 * SimpleDateFormat built this way uses the device's default locale and time zone.
	 */
	public static String formatData(String dataFormat, long time_l) {
		String data = "";
		if (time_l == 0L) {
			return data;
		} else {
			SimpleDateFormat format = new SimpleDateFormat(dataFormat);
			data = format.format(new Date(time_l * 1000L));// 时间戳转换成时间
		}
		return data;
	}

	// 获取视频评论列表数据
	private void getDataFromServer_PLXS() {
		RequestParams params = new RequestParams();
		// model is fixed at "1"; id must already have been set by getDataFromServer.
		params.addBodyParameter("video_id", id);
		params.addBodyParameter("model", "1");
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.S_UPVIDEO_PLXS_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("获取网络数据：视频评论显示list: 改——"
								+ result_pl);
						parsePLJson(result_pl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	/**
	 * The whole response is mapped to VideoPLXSBean; when its data list is absent, no adapter is
	 * set and the list keeps whatever it showed before.
	 */
	protected void parsePLJson(String result_pl) {
		Gson gson = new Gson();
		plxsBean = gson.fromJson(result_pl, VideoPLXSBean.class);
		this.dataList = plxsBean.data;
		System.out.println("解析后的视频PL内容：====" + dataList);
		if (dataList != null) {
			listAdapter adapter = new listAdapter(dataList);
			lisview_PL.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Row adapter over the comment list passed at construction; it keeps its own reference,
	 * separate from the activity's dataList field.
	 */
	class listAdapter extends BaseAdapter {

		private CircularImageView img_touX_pl;
		private ImageView sex_pl;
		private TextView nickname_pl;
		private TextView pinglun;
		private TextView time_pl;
		private ArrayList<VideoPLXSBean.Data> dataList;

		public listAdapter(ArrayList<VideoPLXSBean.Data> dataList) {
			this.dataList = dataList;
		}
		@Override
		public int getCount() {
			System.out.println("dataList.size:====" + dataList.size());
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			System.out.println("dataList.get(arg0):===" + dataList.get(position));
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused, so the row
			// fields below only ever point at the latest row built.
			View itemView_pl = View.inflate(getApplicationContext(),
					R.layout.list_item_spxq_pl, null);
			img_touX_pl = (CircularImageView) itemView_pl
					.findViewById(R.id.img_touX_3);
			sex_pl = (ImageView) itemView_pl.findViewById(R.id.sex_pl);
			nickname_pl = (TextView) itemView_pl.findViewById(R.id.nickname_pl);
			pinglun = (TextView) itemView_pl.findViewById(R.id.pinglun);
			time_pl = (TextView) itemView_pl.findViewById(R.id.time_pl);
			nickname_pl.setText(dataList.get(position).getPx_nickname());
			pinglun.setText(dataList.get(position).getPx_content());
			time_pl.setText(dataList.get(position).getPx_time().toString());
			// px_time is seconds held as text, and parseLong throws NumberFormatException on
			// non-numeric values. The formatted date with a trailing space replaces the raw text
			// set just above.
			long time_l = Long.parseLong(dataList.get(position).getPx_time());
			String time = formatData("yyyy-MM-dd", time_l);
			time_pl.setText(time + " ");
			ImageLoader.getInstance().displayImage(
					dataList.get(position).getPx_avatar(), img_touX_pl);
			return itemView_pl;
		}

	}
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 评论点击
		case R.id.pin:
			// This only shows the input panel and focuses the edit box; the comment is sent from
			// btn_fs.
			linearLayout1.setVisibility(View.VISIBLE);
			edit.requestFocus();
			break;

		// 分享点击
		case R.id.fengxiang:
			// The share-report request goes out before the share UI is shown, whether or not the
			// user completes the share.
			url = GlobalConstants.SHARE_VIDEO + id;
			shareUtils = new UmengShareUtils(Video_XQ_Activity.this, "大家来看我的视频吧", url);
			Share_call();
			shareUtils.share();
			break;

		//举报点击
		case R.id.ju_bao:
			// Picking the single sheet item sends the report; cancelling or touching outside
			// dismisses the sheet without any request.
			new ActionSheetDialog(Video_XQ_Activity.this).builder().setCancelable(true).setCanceledOnTouchOutside(true).addSheetItem("举报", SheetItemColor.Blue, new OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					ju_bao();
				}
			}).show();
			break;

		// 发送点击
		case R.id.btn_fs:
			SharedPreferences sp1 = getSharedPreferences("configuration",
					Context.MODE_PRIVATE);
			// The value stored under key "1" must be "2" before a comment is sent; any other value
			// shows a login prompt and keeps the input panel open.
			String istourist =sp1.getString("1", "");
			String cont = edit.getText().toString().trim();
			if (!istourist.equals("2")) {
				T.showShort(this, "请先登陆");
			}else{
			// Both branches hide the input panel and keyboard; only non-blank, trimmed text is
			// posted.
			if (!TextUtils.isEmpty(cont)) {
				SquareReview(cont, id);
				linearLayout1.setVisibility(View.GONE);
				hintKbTwo();
			} else {// 编辑框内容为空则执行
				T.showShort(this, "内容不能为空");
				linearLayout1.setVisibility(View.GONE);
				hintKbTwo();
			}
			}break;

		// 左侧按钮点击事件处理
		case R.id.titleLeft:
			// finish does not end the method at once, so the keyboard is still hidden afterwards.
			finish();
			hintKbTwo();
			break;

		default:
			break;
		}
	}
	// 回调
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed to shareUtils so that the share flow started by the share click can
		// complete its authorization.
		super.onActivityResult(requestCode, resultCode, data);
		/** 使用SSO授权必须添加如下代码 */
		shareUtils.authSSO(requestCode, resultCode, data);
	}

	/**
	 * 方法名：SquareReview
	 * 功能描述：发布评论视频评论
	 * 输入参数：cont:评论内容，id:视频id
	 */
	private void SquareReview(String cont, String id) {
		// The user's uid and key come from the "configuration" preferences, and the video id is
		// sent as v_uid. On success the screen closes through indata, so the new comment is never
		// shown in this list.
		RequestParams params = new RequestParams();
		SharedPreferences sharedPreferences = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		String key = sharedPreferences.getString("key", "");
		params.addBodyParameter("px_uid", uid);
		params.addBodyParameter("content", cont);
		params.addBodyParameter("v_uid", id);
		params.addBodyParameter("key", key);
		HttpUtils utils = new HttpUtils(3000);
		utils.send(HttpRequest.HttpMethod.POST, GlobalConstants.VIDEO_COMMENT,
				params, new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only this request shows a toast on failure; the detail, list, share and
						// report requests fail silently.
						T.showLong(getApplicationContext(), "获取失败，请查看网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("评论网络接口回复数据++++++++++++" + result);
						indata();
					}
				});
	}

	
	/**
	 * Closes the screen after a comment is posted; the keyboard is hidden after finish is
	 * requested.
	 */
	protected void indata() {
		T.showLong(getApplicationContext(), "评论成功...");
		finish();
		hintKbTwo();
	}
	
	// 隐藏软键盘
	private void hintKbTwo() {
		// Uses the comment box's window token; flag 0 sets no extra conditions on hiding.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}
	
	/**
	 * 上报分享记录
	 */
	private void Share_call() {
		// Reports a share with type "1" along with uid, key, video id and the share link; the
		// response is only logged.
		SharedPreferences sharedPreferences = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");
		String key = sharedPreferences.getString("key", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", key);
		params.addBodyParameter("v_id", id);
		// The url field, which the share click sets before calling this.
		params.addBodyParameter("url", url);
		params.addBodyParameter("type", "1");
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.SHARE_CALL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("解析后的内容：互动数据活取：" + result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}
	
	/**
	 * 视频详情举报接口
	 */
	private void ju_bao() {
		// Sends a report from the stored uid to the video id with a fixed type "1" and fixed
		// content text; only success gives the user feedback.
		SharedPreferences sharedPreferences = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sharedPreferences.getString("uid", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("from_id", uid);
		params.addBodyParameter("type", "1");
		params.addBodyParameter("content", "视频举报");
		params.addBodyParameter("to_id", id);
		
		HttpUtils http = new HttpUtils(3000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.REPORTS, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				String result = responseInfo.result;
				System.out.println("解析后的内容：互动数据活取：" + result);
				T.showLong(getApplicationContext(), "举报成功...");

			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
}
