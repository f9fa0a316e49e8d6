/*
 * Shows every course as a scrolling list of video rows, loaded once from a POST request that is
 * parsed with Gson into an adapter. Each row plays its own URL in a UniversalVideoView and is that
 * view's callback. Before forwarding any event to the activity, a row stores itself in the shared
 * holder field. The activity then uses holder for pausing in onPause, for fullscreen resizing in
 * onScaleChange and for leaving fullscreen on back press. The play position taken when pausing is
 * kept in mSeekPosition, which is saved and restored through the instance-state bundle.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.domain.LoveClass_ALLClassBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.view.videoview.UniversalMediaController;
import com.solvaro.view.videoview.UniversalVideoView;

import java.util.ArrayList;

public class AllClassActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
		UniversalVideoView.VideoViewCallback {
	private static final String TAG = "AllClassActivity";
	/**
	 * Static and overwritten by every onBindViewHolder call, so it holds the URL of the most
	 * recently bound row, not of the row that is playing.
	 */
	private static String mALLCASS_VIDEO_URL ;
	private Button left;
	private TextView titleName;
	private RecyclerView mRecyclerView_AllClass;
	private SwipeRefreshLayout mRefreshAllClass;
	private LoveClass_ALLClassBean loveClassBean;
	private ArrayList<LoveClass_ALLClassBean.Data> dataAllClass;
	/**
	 * Bundle key under which mSeekPosition is saved and read back.
	 */
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	/**
	 * The row whose video view reported last (each row's video view hands its own row over first);
	 * pause, fullscreen and back-press handling act on that row.
	 */
	private MyViewHolder holder;
	/**
	 * Position reported by getCurrentPosition, taken only when onPause finds the recorded row
	 * playing; stays 0 until then or until restored.
	 */
	private int mSeekPosition;
	/**
	 * Height from the latest setVideoAreaSize run, shared by all rows; onScaleChange restores it
	 * when leaving fullscreen.
	 */
	private int cachedHeight;
	/**
	 * Last value passed to onScaleChange; onBackPressed uses it to choose between leaving
	 * fullscreen and finishing.
	 */
	private boolean isFullscreen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before setContentView installs the layout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_allclass);

		// initView runs first so the RecyclerView that parseJson fills already exists when the
		// response arrives.
		initView();
		initData();

	}

	private void initView() {
		initTitle();
		findView();
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AllClassActivity.this.finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("所有课程");
	}


	private void findView() {
		mRecyclerView_AllClass = (RecyclerView) findViewById(R.id.mRecyclerView_AllClass);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		mRecyclerView_AllClass.setLayoutManager(layoutManager);
		mRefreshAllClass = (SwipeRefreshLayout) findViewById(R.id.mRefreshAllClass);
		mRefreshAllClass.setOnRefreshListener(this);
		// The scroll listener only calls the default implementation and adds no behaviour.
		mRecyclerView_AllClass
				.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(RecyclerView recyclerView,
							int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}
				});

	}

	private void initData() {
		getDataFromNet_AllClass();
	}

	/**
	 * 从网上得到数据
	 */
	private void getDataFromNet_AllClass() {
		RequestParams params = new RequestParams();
		// The request always sends one body field, "mun", with an empty value.
		params.addBodyParameter("mun", "");
		// The 3000 passed here is the request timeout in milliseconds.
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOVE_CALSS_ALLClASS_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("爱情课堂获取网络数据：成功====" + result);
						parseJson(result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the error is only printed; the list keeps whatever adapter it
						// had, or none.
						System.out.println("爱情课堂获取网络数据：失败====" + error
								+ "====" + msg);
					}
				});
	}

	/**
	 * 解析json数据
	 * 
	 * @param result
	 */
	protected void parseJson(String result) {
		Gson gson = new Gson();
		// An empty response (Gson returns null) or one without a data list leaves the list as it
		// is; each other successful response replaces the adapter.
		loveClassBean = gson.fromJson(result, LoveClass_ALLClassBean.class);
		if (loveClassBean == null || loveClassBean.data == null) {
			return;
		}
		dataAllClass = loveClassBean.data;
		mRecyclerView_AllClass.setAdapter(new MyRecyclerAdapter(dataAllClass));
		
	}

	class MyRecyclerAdapter extends
			RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private View itemView;
		/**
		 * The list handed in from parseJson; positions in onBindViewHolder index into it.
		 */
		private ArrayList<LoveClass_ALLClassBean.Data> dataAllClass;

		public MyRecyclerAdapter(
				ArrayList<LoveClass_ALLClassBean.Data> dataAllClass) {
			this.dataAllClass = dataAllClass;
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		
			MyViewHolder holder = (MyViewHolder) viewHolder;
			holder.mAllClass_itembiaoti.setText(dataAllClass.get(position)
					.getTitle());
			holder.mAllClass_itemnum.setText(dataAllClass.get(position)
					.getCount() + "人看过");
			// The time field must be a numeric string; anything else makes Long.parseLong throw
			// NumberFormatException during binding.
			long time_All=Long.parseLong(dataAllClass.get(position)
					.getTime());
			String time=Video_XQ_Activity.formatData("yyyy-MM-dd",time_All);
			holder.mAllClass_itemtiem.setText(time);
			mALLCASS_VIDEO_URL=dataAllClass.get(position).getUrl();
			System.out.println("获取视频url:=="+mALLCASS_VIDEO_URL);
			holder.mAllClassVideo.setVideoPath(mALLCASS_VIDEO_URL);
			holder.mAllClassVideo.setMediaController(holder.mAllClassMediaController);
			setVideoAreaSize(holder);
			// The row itself is registered as callback, so each video event first records this row
			// in the activity's holder.
			holder.mAllClassVideo.setVideoViewCallback(holder);
			holder.mAllClassVideo
			.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					Log.d(TAG, "onCompletion ");
				}
			});
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with the application context and no parent, so layout params from a parent
			// are not applied.
			itemView = View.inflate(getApplicationContext(),
					R.layout.item_allclass_video, null);
			MyViewHolder holder = new MyViewHolder(itemView);
			return holder;
		}
		@Override
		public int getItemCount() {
			return dataAllClass.size();
		}
	}

	class MyViewHolder extends RecyclerView.ViewHolder implements
			UniversalVideoView.VideoViewCallback {
		private TextView mAllClass_itembiaoti, mAllClass_itemtiem,
				mAllClass_itemnum;
		private RelativeLayout mRelativeLayout_all;
		private FrameLayout mAllClassVideoLayout;
		private UniversalVideoView mAllClassVideo;
		private UniversalMediaController mAllClassMediaController;

		public MyViewHolder(View itemView) {
			super(itemView);
			mAllClass_itembiaoti = (TextView) itemView
					.findViewById(R.id.mAllClass_itembiaoti);
			mAllClass_itemtiem = (TextView) itemView
					.findViewById(R.id.mAllClass_itemtiem);
			mAllClass_itemnum = (TextView) itemView
					.findViewById(R.id.mAllClass_itemnum);
			mRelativeLayout_all = (RelativeLayout) itemView
					.findViewById(R.id.mRelativeLayout_all);
			mAllClassVideoLayout = (FrameLayout) itemView
					.findViewById(R.id.mAllClassVideoLayout);
			mAllClassVideo = (UniversalVideoView) itemView
					.findViewById(R.id.mAllClassVideo);
			mAllClassMediaController = (UniversalMediaController) itemView
					.findViewById(R.id.mAllClassMediaController);

		}

		@Override
		public void onScaleChange(boolean isFullscreen) {
			// Recording this row first lets the activity's onScaleChange resize this row's
			// layouts.
			holder = this;
			AllClassActivity.this.onScaleChange(isFullscreen);
		}

		@Override
		public void onPause(MediaPlayer mediaPlayer) {
			holder = this;
			AllClassActivity.this.onPause(mediaPlayer);
		}

		@Override
		public void onStart(MediaPlayer mediaPlayer) {
			holder = this;
			AllClassActivity.this.onStart(mediaPlayer);
		}

		@Override
		public void onBufferingStart(MediaPlayer mediaPlayer) {
			holder = this;
			AllClassActivity.this.onBufferingStart(mediaPlayer);
		}

		@Override
		public void onBufferingEnd(MediaPlayer mediaPlayer) {
			holder = this;
			AllClassActivity.this.onBufferingEnd(mediaPlayer);
		}

	}

	/**
	 * Swipe-to-refresh calls this empty handler, so the list is only loaded in onCreate.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause ");
		// Acts only on the last row that reported an event, and only while it is playing; the
		// position is read before pause().
		if (holder != null && holder.mAllClassVideo != null && holder.mAllClassVideo.isPlaying()) {
			mSeekPosition = holder.mAllClassVideo.getCurrentPosition();
			Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
			holder.mAllClassVideo.pause();
		}
	}

	@SuppressWarnings("deprecation")
	public void setVideoAreaSize(final MyViewHolder holder) {
		// Posting defers the work until after layout, so getWidth returns the measured width
		// rather than 0.
		holder.mAllClassVideoLayout.post(new Runnable() {
			@Override
			public void run() {
				int width = holder.mAllClassVideoLayout.getWidth();
				// Keeps a 720:405 (16:9) ratio, e.g. width 1080 gives 1080 * 405 / 720 = 607.5,
				// truncated to 607.
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams =holder. mAllClassVideoLayout
						.getLayoutParams();
				// FILL_PARENT is the deprecated name of MATCH_PARENT, hence the warning
				// suppression.
				videoLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
				videoLayoutParams.height = cachedHeight;
				holder.mAllClassVideoLayout.setLayoutParams(videoLayoutParams);
				System.out.println("播放url:"+mALLCASS_VIDEO_URL);
				holder.mAllClassVideo.requestFocus();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (holder != null) {
			Log.d(TAG, "onSaveInstanceState Position="
					+ holder.mAllClassVideo.getCurrentPosition());
		}
		// Saves the position from the last onPause, not the current one that is only logged above.
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Reads 0 if the key is absent.
		mSeekPosition = savedInstanceState.getInt(SEEK_POSITION_KEY);
		Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onScaleChange(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = holder.mAllClassVideoLayout
					.getLayoutParams();
			layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			layoutParams.height = LinearLayout.LayoutParams.FILL_PARENT;
			holder.mAllClassVideoLayout.setLayoutParams(layoutParams);
			holder.mRelativeLayout_all.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams layoutParams = holder.mAllClassVideoLayout
					.getLayoutParams();
			layoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			layoutParams.height = this.cachedHeight;
			holder.mAllClassVideoLayout.setLayoutParams(layoutParams);
			holder.mRelativeLayout_all.setVisibility(View.VISIBLE);
		}
	}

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
		// In fullscreen, back leaves fullscreen on the recorded row instead of closing the screen.
		if (this.isFullscreen) {
			holder.mAllClassVideo.setFullscreen(false);
		} else {
			super.onBackPressed();
		}
	}

}
