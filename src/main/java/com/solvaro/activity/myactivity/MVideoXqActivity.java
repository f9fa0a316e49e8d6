/*
 * Shows one uploaded video with its uploader details, view count, description, flower count and
 * comments. The video id comes from the SBean in the "VID" extra, and two independent POST
 * requests use it. The first fills the details; after layout it sizes the player area to 16:9 and
 * sets the video path. The second fills the comment count and list. The player's scale callback
 * switches between fullscreen and the cached inline height, hiding or showing the title, uploader
 * block and bottom section together. The back key leaves fullscreen before it closes the screen.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.domain.SBean;
import com.solvaro.domain.VideoPLXSBean;
import com.solvaro.domain.dataBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;
import com.solvaro.utils.Utils;
import com.solvaro.view.videoview.UniversalMediaController;
import com.solvaro.view.videoview.UniversalVideoView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

// 我的视频详情
public class MVideoXqActivity extends Activity implements UniversalVideoView.VideoViewCallback, View.OnClickListener {
	private static final String TAG = "MVideoXqActivity";

	private Button left;
	private TextView titleName;
	private View mTitle;
	private RelativeLayout mBiaoti;
	private View dibulan;
	private CircularImageView img_touX_2;
	private TextView name_n_2;
	private TextView shijian;
	private TextView TV_renshu;
	private TextView SP_jieshao;
	private TextView mXQ_PLNum;
	private TextView mXQ_HHNum;
	private ListViewForScrollView lisview_PL;
	private View mVideoLayout;
	private UniversalVideoView mVideoView;
	private UniversalMediaController mMediaController;
	private String id;
	private dataBean dataBean;
	/**
	 * Inline height of the player area. It is computed once after layout and restored when
	 * fullscreen ends.
	 */
	private int cachedHeight;
	/**
	 * Written by onScaleChange and read by onBackPressed.
	 */
	private boolean isFullscreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mvidoxq);
		findView();
		initTitle();
		initData();
	}

	private void findView() {
		mTitle = findViewById(R.id.title);
		mBiaoti = (RelativeLayout) findViewById(R.id.biaotiziliao);
		dibulan = findViewById(R.id.dibulan);
		img_touX_2 = (CircularImageView) findViewById(R.id.img_touX_2);
		name_n_2 = (TextView) findViewById(R.id.name_n_2);
		shijian = (TextView) findViewById(R.id.shijian);
		TV_renshu = (TextView) findViewById(R.id.TextView01);
		SP_jieshao = (TextView) findViewById(R.id.SP_jieshao);
		mXQ_PLNum = (TextView) findViewById(R.id.mXQ_PLNum);
		mXQ_HHNum = (TextView) findViewById(R.id.mXQ_HHNum);
		lisview_PL = (ListViewForScrollView) findViewById(R.id.lisview_PL);
		mVideoLayout = findViewById(R.id.video_layout);
		mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
		mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("视频详情");
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("VID")) {
			id = ((SBean) bundle.getSerializable("VID")).getId();
		}
		// The two requests do not depend on each other and may finish in either order.
		getDataFromServer();
		getDataFromServer_PLXS();
	}

	// 获取视频详情
	private void getDataFromServer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("video_id", id);
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_UPVIDEO_XQ_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取网络Json数据: 我的视频详情——" + result);
						parseJson(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						T.showShort(MVideoXqActivity.this, "网络请求失败！");
					}
				});
	}

	public void parseJson(String result) {
		try {
			JSONObject resultJson = new JSONObject(result);
			// optString gives an empty string for a missing "data", which the isEmpty check
			// catches.
			String data = resultJson.optString("data");
			if (data == null || data.isEmpty()) {
				T.showShort(this, "暂无数据！");
				return;
			}
			dataBean = new Gson().fromJson(data, dataBean.class);
			name_n_2.setText(dataBean.getNickname());
			// addtime arrives as a numeric string. It is parsed to a long before being formatted
			// as yyyy-MM-dd.
			shijian.setText(Utils.formatData("yyyy-MM-dd", Long.parseLong(dataBean.getAddtime())));
			TV_renshu.setText(dataBean.getCount() + "人" + "看过");
			SP_jieshao.setText(dataBean.getBrief());
			mXQ_HHNum.setText(dataBean.getFlower());
			ImageLoader.getInstance().displayImage(dataBean.getAvatar(), img_touX_2);

			// The controller and callback are attached only once details arrive, because
			// setVideoAreaSize reads the video URL from dataBean.
			mVideoView.setMediaController(mMediaController);
			setVideoAreaSize();
			mVideoView.setVideoViewCallback(this);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 视频区域按宽度取16:9, 再装入视频地址
	public void setVideoAreaSize() {
		// Posting defers the work until the layout has its measured width. On a layout 1080 pixels
		// wide the height is 1080 * 405 / 720 = 607.5, which is truncated to 607.
		mVideoLayout.post(new Runnable() {
			public void run() {
				cachedHeight = (int) (mVideoLayout.getWidth() * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				mVideoLayout.setLayoutParams(videoLayoutParams);
				// The path is set only after the area is sized. It reads dataBean, which parseJson
				// assigned before posting.
				mVideoView.setVideoPath(dataBean.getUrl());
				mVideoView.requestFocus();
			}
		});
	}

	// 获取视频评论列表
	private void getDataFromServer_PLXS() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("video_id", id);
		params.addBodyParameter("model", "1");
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_UPVIDEO_PLXS_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						parsePLJson(responseInfo.result);
					}

					// A failed comment request leaves the count and the list as they were, with no
					// message.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	protected void parsePLJson(String result_pl) {
		// The whole response is parsed by Gson. Comments are shown only when its data list is
		// present, and the count is that list's size.
		VideoPLXSBean plxsBean = new Gson().fromJson(result_pl, VideoPLXSBean.class);
		if (plxsBean.data != null) {
			mXQ_PLNum.setText(String.valueOf(plxsBean.data.size()));
			lisview_PL.setAdapter(new listAdapter(plxsBean.data));
		}
	}

	/**
	 * Adapter over the comment list it was given; each comment response creates a new instance.
	 */
	class listAdapter extends BaseAdapter {

		private ArrayList<VideoPLXSBean.Data> dataList;

		public listAdapter(ArrayList<VideoPLXSBean.Data> dataList) {
			this.dataList = dataList;
		}

		@Override
		public int getCount() {
			return dataList.size();
		}

		@Override
		public Object getItem(int position) {
			return dataList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(MVideoXqActivity.this, R.layout.item_mv_pl, null);
			}
			CircularImageView img_touX_pl = (CircularImageView) convertView.findViewById(R.id.img_touX_3);
			TextView nickname_pl = (TextView) convertView.findViewById(R.id.nickname_pl);
			TextView pinglun = (TextView) convertView.findViewById(R.id.pinglun);
			TextView time_pl = (TextView) convertView.findViewById(R.id.time_pl);
			VideoPLXSBean.Data data = dataList.get(position);
			nickname_pl.setText(data.getPx_nickname());
			pinglun.setText(data.getPx_content());
			// px_time is a numeric string, parsed to a long and formatted as yyyy-MM-dd.
			time_pl.setText(Utils.formatData("yyyy-MM-dd", Long.parseLong(data.getPx_time())));
			ImageLoader.getInstance().displayImage(data.getPx_avatar(), img_touX_pl);
			return convertView;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses playback when the activity leaves the foreground, but only if it is playing.
		if (mVideoView != null && mVideoView.isPlaying()) {
			mVideoView.pause();
		}
	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
		// 全屏时视频铺满, 隐藏标题、上传者资料和下面的评论
		ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Inline mode returns to cachedHeight, the value set by setVideoAreaSize.
		layoutParams.height = isFullscreen ? ViewGroup.LayoutParams.MATCH_PARENT : cachedHeight;
		mVideoLayout.setLayoutParams(layoutParams);
		// The same visibility goes to the title, the uploader header and the bottom section, so
		// the three toggle together.
		int visibility = isFullscreen ? View.GONE : View.VISIBLE;
		mTitle.setVisibility(visibility);
		mBiaoti.setVisibility(visibility);
		dibulan.setVisibility(visibility);
	}

	/**
	 * This and the three media callbacks after it only write a debug log under TAG.
	 */
	@Override
	public void onPause(MediaPlayer mediaPlayer) {
		Log.d(TAG, "onPause UniversalVideoView callback");
	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) {
		Log.d(TAG, "onStart UniversalVideoView callback");
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {
		Log.d(TAG, "onBufferingStart UniversalVideoView callback");
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {
		Log.d(TAG, "onBufferingEnd UniversalVideoView callback");
	}

	@Override
	public void onBackPressed() {
		// 全屏时返回键先退出全屏
		if (this.isFullscreen) {
			mVideoView.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		default:
			break;
		}
	}
}
