/*
 * Drives a player through the MediaPlayerControl given to setMediaPlayer and keeps its overlays in
 * step with it. Two Runnables on a main-looper Handler share the state: mShowProgress refreshes
 * the seek bar and time labels while the bar is shown and the player is playing, and mFadeOut
 * hides the bar after a timeout. show and hide post and remove them, and mDragging pauses the
 * refresh while the user drags. The seek bar counts in thousandths of the duration, and positions
 * are converted both ways.
 */
package com.solvaro.view.videoview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solvaro.R;

import java.util.Locale;

/**
 * 视频控制层：盖在 UniversalVideoView 上，有封面图 mImgFm、中间的播放按钮、
 * 底部控制栏（播放/暂停、已播时间、进度条、总时长、全屏按钮）以及加载中/出错提示。
 * 点一下画面显示或隐藏控制栏，播放时3秒后自动隐藏。
 */
public class UniversalMediaController extends FrameLayout {

	/**
	 * Milliseconds the bar stays visible during playback before mFadeOut hides it.
	 */
	private static final int sDefaultTimeout = 3000;

	private MediaPlayerControl mPlayer;
	private boolean mScalable = true;
	private boolean mShowing = false;
	private boolean mDragging = false;
	private boolean mIsFullScreen = false;

	private View mControlLayout;
	private View mLoadingLayout;
	private View mErrorLayout;
	private ImageButton mTurnButton;
	private ImageButton mScaleButton;
	private ImageButton mCenterPlayButton;
	private SeekBar mProgress;
	private TextView mCurrentTime;
	private TextView mEndTime;

	/**
	 * Bound to the main looper so the posted Runnables always touch views on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	private final Runnable mFadeOut = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};

	private final Runnable mShowProgress = new Runnable() {
		@Override
		public void run() {
			int pos = setProgress();
			if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
				// Waits until the next whole second of playback: at 12 300 ms it waits 1000 - 300
				// = 700 ms. The loop ends on its own once the user drags, the bar hides or
				// playback stops.
				mHandler.postDelayed(this, 1000 - (pos % 1000));
			}
		}
	};

	public UniversalMediaController(Context context) {
		this(context, null);
	}

	public UniversalMediaController(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UniversalMediaController);
		mScalable = a.getBoolean(R.styleable.UniversalMediaController_uvv_scalable, true);
		a.recycle();
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.uvv_player_controller, this);
		mControlLayout = findViewById(R.id.control_layout);
		mLoadingLayout = findViewById(R.id.loading_layout);
		mErrorLayout = findViewById(R.id.error_layout);
		mTurnButton = (ImageButton) findViewById(R.id.turn_button);
		mScaleButton = (ImageButton) findViewById(R.id.scale_button);
		mCenterPlayButton = (ImageButton) findViewById(R.id.center_play_btn);
		mProgress = (SeekBar) findViewById(R.id.seekbar);
		mCurrentTime = (TextView) findViewById(R.id.has_played);
		mEndTime = (TextView) findViewById(R.id.duration);

		mTurnButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				doPauseResume();
				show(sDefaultTimeout);
			}
		});
		mCenterPlayButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer != null) {
					// The error layer is cleared first so that updatePausePlay no longer treats
					// the view as busy.
					mErrorLayout.setVisibility(View.GONE);
					mPlayer.start();
					updatePausePlay();
					show(sDefaultTimeout);
				}
			}
		});
		// With uvv_scalable set to false in XML, the full-screen toggle is not shown.
		mScaleButton.setVisibility(mScalable ? View.VISIBLE : View.GONE);
		mScaleButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPlayer != null) {
					// 视频控件切换全屏后会回调 setFullscreenState
					mPlayer.setFullscreen(!mIsFullScreen);
					show(sDefaultTimeout);
				}
			}
		});
		// 1000 steps make the bar independent of the video's length.
		mProgress.setMax(1000);
		mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(SeekBar bar) {
				mDragging = true;
				// An hour-long timeout keeps the bar up during the drag; show posts mShowProgress,
				// so it is removed again at once.
				show(3600000);
				mHandler.removeCallbacks(mShowProgress);
			}

			@Override
			public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
				if (!fromUser || mPlayer == null) {
					return;
				}
				int duration = mPlayer.getDuration();
				if (duration > 0) {
					// Widened to long so long videos do not overflow int: 3 hours is 10 800 000
					// ms, and × 1000 passes Integer.MAX_VALUE. It seeks on every move, not only on
					// release.
					int newPosition = (int) ((long) duration * progress / 1000L);
					mPlayer.seekTo(newPosition);
					mCurrentTime.setText(stringForTime(newPosition));
				}
			}

			@Override
			public void onStopTrackingTouch(SeekBar bar) {
				// Cleared before setProgress, which does nothing while dragging.
				mDragging = false;
				setProgress();
				updatePausePlay();
				show(sDefaultTimeout);
			}
		});
		// Starts hidden; the bar appears after a tap or an explicit show.
		hide();
	}

	/** 由 UniversalVideoView.setMediaController 调用 */
	public void setMediaPlayer(MediaPlayerControl player) {
		mPlayer = player;
		updatePausePlay();
	}

	public void show() {
		show(sDefaultTimeout);
	}

	/** 显示控制栏；播放中 timeout 毫秒后自动隐藏 */
	public void show(int timeout) {
		mShowing = true;
		mControlLayout.setVisibility(View.VISIBLE);
		setProgress();
		updatePausePlay();
		mHandler.removeCallbacks(mShowProgress);
		// Removing first restarts the refresh loop instead of running a second copy.
		mHandler.post(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
		// Auto-hide is armed only during playback, so paused or finished video keeps its controls;
		// timeout 0 never hides.
		if (timeout > 0 && mPlayer != null && mPlayer.isPlaying()) {
			mHandler.postDelayed(mFadeOut, timeout);
		}
	}

	public void hide() {
		mShowing = false;
		mControlLayout.setVisibility(View.GONE);
		mHandler.removeCallbacks(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
	}

	public void showLoading() {
		mErrorLayout.setVisibility(View.GONE);
		mCenterPlayButton.setVisibility(View.GONE);
		mLoadingLayout.setVisibility(View.VISIBLE);
	}

	public void hideLoading() {
		mLoadingLayout.setVisibility(View.GONE);
		updatePausePlay();
	}

	public void showError() {
		mLoadingLayout.setVisibility(View.GONE);
		mCenterPlayButton.setVisibility(View.GONE);
		mErrorLayout.setVisibility(View.VISIBLE);
		// The error layer stays up while the bar and both Runnables are stopped.
		hide();
	}

	/** 播放完毕：回到可以重新播放的状态 */
	public void showComplete() {
		mProgress.setProgress(1000);
		updatePausePlay();
		// The bar is filled and shown with no timeout, so the controls stay after playback ends.
		show(0);
	}

	/** 全屏状态改变后更新缩放按钮的图标 */
	public void setFullscreenState(boolean fullscreen) {
		mIsFullScreen = fullscreen;
		mScaleButton.setImageResource(fullscreen ? R.drawable.uvv_star_zoom_in
				: R.drawable.uvv_player_scale_btn);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (mShowing) {
				hide();
			} else {
				show(sDefaultTimeout);
			}
		}
		// Consuming every event lets ACTION_UP reach this view; only the up event toggles the bar.
		return true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Pending Runnables are dropped so none fires after the view is detached.
		mHandler.removeCallbacks(mShowProgress);
		mHandler.removeCallbacks(mFadeOut);
	}

	private void doPauseResume() {
		if (mPlayer == null) {
			return;
		}
		if (mPlayer.isPlaying()) {
			mPlayer.pause();
		} else {
			mErrorLayout.setVisibility(View.GONE);
			mPlayer.start();
		}
		updatePausePlay();
	}

	private void updatePausePlay() {
		boolean playing = mPlayer != null && mPlayer.isPlaying();
		mTurnButton.setImageResource(playing ? R.drawable.uvv_stop_btn
				: R.drawable.uvv_player_player_btn);
		boolean busy = mLoadingLayout.getVisibility() == View.VISIBLE
				|| mErrorLayout.getVisibility() == View.VISIBLE;
		// The centre button shows only when playback is stopped and neither loading nor error is
		// visible.
		mCenterPlayButton.setVisibility(playing || busy ? View.GONE : View.VISIBLE);
	}

	private int setProgress() {
		if (mPlayer == null || mDragging) {
			return 0;
		}
		int position = mPlayer.getCurrentPosition();
		int duration = mPlayer.getDuration();
		if (duration > 0) {
			// 1000L makes the product long: 90 000 ms of 180 000 ms gives 500.
			mProgress.setProgress((int) (1000L * position / duration));
			mEndTime.setText(stringForTime(duration));
		}
		// A percentage times 10 maps onto the bar's 1000 steps, e.g. 45% gives 450.
		mProgress.setSecondaryProgress(mPlayer.getBufferPercentage() * 10);
		mCurrentTime.setText(stringForTime(position));
		return position;
	}

	/** 毫秒转成 "mm:ss"，超过一小时为 "h:mm:ss" */
	private String stringForTime(int timeMs) {
		// Negative times show as 00:00; 3 725 000 ms is 3725 s, giving 1:02:05, while 65 000 ms
		// gives 01:05.
		int totalSeconds = Math.max(timeMs, 0) / 1000;
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		if (hours > 0) {
			return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}

	/** 控制层操作的播放器（UniversalVideoView 实现它） */
	public interface MediaPlayerControl {
		void start();

		void pause();

		int getDuration();

		int getCurrentPosition();

		void seekTo(int pos);

		boolean isPlaying();

		int getBufferPercentage();

		void setFullscreen(boolean fullscreen);
	}
}
