package com.solvaro.view.videoview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.VideoView;

import com.solvaro.R;

/**
 * 视频播放控件：用系统VideoView（MediaPlayer）播放一个地址，由 UniversalMediaController 控制，
 * 播放、暂停、缓冲和全屏切换通过 VideoViewCallback 通知页面
 */
public class UniversalVideoView extends VideoView implements
		UniversalMediaController.MediaPlayerControl {

	private UniversalMediaController mMediaController;
	private VideoViewCallback videoViewCallback;
	private MediaPlayer.OnCompletionListener mOnCompletionListener;
	private MediaPlayer mMediaPlayer;
	/** MediaPlayer 准备好以后才真正开始播放 */
	private boolean mPrepared = false;
	private boolean mFullscreen = false;
	/** true 时画面铺满控件，不保持视频比例 */
	private boolean mFitXY = false;

	public UniversalVideoView(Context context) {
		this(context, null);
	}

	public UniversalVideoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UniversalVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.UniversalVideoView, 0, 0);
		mFitXY = a.getBoolean(R.styleable.UniversalVideoView_uvv_fitXY, false);
		a.recycle();

		super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mMediaPlayer = mp;
				mPrepared = true;
				if (mMediaController != null) {
					mMediaController.hideLoading();
					mMediaController.show();
				}
			}
		});
		super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
			@Override
			public boolean onInfo(MediaPlayer mp, int what, int extra) {
				if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
					if (mMediaController != null) {
						mMediaController.showLoading();
					}
					if (videoViewCallback != null) {
						videoViewCallback.onBufferingStart(mp);
					}
					return true;
				} else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
					if (mMediaController != null) {
						mMediaController.hideLoading();
					}
					if (videoViewCallback != null) {
						videoViewCallback.onBufferingEnd(mp);
					}
					return true;
				}
				return false;
			}
		});
		// 出错时在控制层上提示，不弹系统对话框（条目可能是用Application的Context创建的）
		super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				mPrepared = false;
				if (mMediaController != null) {
					mMediaController.showError();
				}
				return true;
			}
		});
		super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				if (mMediaController != null) {
					mMediaController.showComplete();
				}
				if (mOnCompletionListener != null) {
					mOnCompletionListener.onCompletion(mp);
				}
			}
		});
	}

	public void setMediaController(UniversalMediaController controller) {
		mMediaController = controller;
		if (mMediaController != null) {
			mMediaController.setMediaPlayer(this);
		}
	}

	public void setVideoViewCallback(VideoViewCallback callback) {
		this.videoViewCallback = callback;
	}

	@Override
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
		mOnCompletionListener = l;
	}

	@Override
	public void setVideoPath(String path) {
		mPrepared = false;
		mMediaPlayer = null;
		super.setVideoPath(path);
	}

	@Override
	public void start() {
		super.start();
		if (mPrepared) {
			if (videoViewCallback != null) {
				videoViewCallback.onStart(mMediaPlayer);
			}
		} else if (mMediaController != null) {
			// 还在准备中：准备好后VideoView会自己开始播放
			mMediaController.showLoading();
		}
	}

	@Override
	public void pause() {
		boolean wasPlaying = isPlaying();
		super.pause();
		if (wasPlaying && videoViewCallback != null) {
			videoViewCallback.onPause(mMediaPlayer);
		}
	}

	/**
	 * 全屏切换：隐藏或恢复状态栏，更新控制栏的缩放按钮，再通知页面调整视频区域的大小
	 */
	@Override
	public void setFullscreen(boolean fullscreen) {
		mFullscreen = fullscreen;
		if (getContext() instanceof Activity) {
			if (fullscreen) {
				((Activity) getContext()).getWindow().addFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			} else {
				((Activity) getContext()).getWindow().clearFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
		}
		if (mMediaController != null) {
			mMediaController.setFullscreenState(fullscreen);
		}
		if (videoViewCallback != null) {
			videoViewCallback.onScaleChange(fullscreen);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mFitXY) {
			setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
					getDefaultSize(0, heightMeasureSpec));
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	public interface VideoViewCallback {
		/** 全屏/非全屏切换 */
		void onScaleChange(boolean isFullscreen);

		/** 视频暂停 */
		void onPause(final MediaPlayer mediaPlayer);

		/** 视频开始/继续播放 */
		void onStart(final MediaPlayer mediaPlayer);

		/** 视频开始缓冲 */
		void onBufferingStart(final MediaPlayer mediaPlayer);

		/** 视频结束缓冲 */
		void onBufferingEnd(final MediaPlayer mediaPlayer);
	}
}
