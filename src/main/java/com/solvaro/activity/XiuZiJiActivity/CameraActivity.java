/*
 * Records video from the device camera into one file chosen in onCreate. The file goes in the
 * app's external movies directory, or in its internal files directory when the external one is
 * unavailable. onResume opens the camera only when CAMERA and RECORD_AUDIO are both granted, and
 * onPause stops any recording and releases the camera. The record button toggles startRecord and
 * stopRecord, and a one-second handler advances the elapsed-time label. Delete stops recording and
 * removes the file. Confirm passes the file in a NewsWebViewTransBean, with VideoUploadActivity,
 * to AsyncTaskUtil.startActivity only when the file exists and is non-empty.
 */
package com.solvaro.activity.XiuZiJiActivity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.io.File;
import java.io.IOException;

/**
 * 录制视频: 摄像头预览, 点拍摄开始/停止录制, 删除重录, 确定后进入上传页面(VideoUploadActivity)。
 * 视频存到应用自己的目录里(getExternalFilesDir, 没有时用getFilesDir)。
 */
public class CameraActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback {

	private ImageView mBack;
	private SurfaceView mSurfaceView;
	private TextView mTime;
	private ImageView mDelete;
	private ImageView mRecord;
	private ImageView mConfirm;
	private SurfaceHolder mSurfaceHolder;
	private Camera mCamera;
	private MediaRecorder mMediaRecorder;
	// 这次录制的视频文件, 重录时覆盖
	private File mVideoFile;
	private boolean isRecording;
	private int mSeconds;
	private Handler mHandler = new Handler();
	/**
	 * Reposts itself every second. startRecord posts it first and stopRecord removes it, so the
	 * counter advances only between the two.
	 */
	private Runnable mTimeRunnable = new Runnable() {
		@Override
		public void run() {
			mSeconds++;
			showTime();
			mHandler.postDelayed(this, 1000);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_camera);
		findView();
		// The file path is fixed for the life of the activity, so each new recording writes over
		// the same file.
		mVideoFile = createVideoFile();
		// The camera is not opened here; onResume opens it once both permissions are held.
		if (!hasPermission()) {
			ActivityCompat.requestPermissions(this,
					new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO }, 1);
		}
	}

	private void findView() {
		mBack = (ImageView) findViewById(R.id.fanhui);
		mSurfaceView = (SurfaceView) findViewById(R.id.movieRecorderView);
		mTime = (TextView) findViewById(R.id.SJ_jindu);
		mDelete = (ImageView) findViewById(R.id.img_shanchu);
		mRecord = (ImageView) findViewById(R.id.img_paizhao);
		mConfirm = (ImageView) findViewById(R.id.img_queding);
		mBack.setOnClickListener(this);
		mDelete.setOnClickListener(this);
		mRecord.setOnClickListener(this);
		mConfirm.setOnClickListener(this);
		mSurfaceHolder = mSurfaceView.getHolder();
		mSurfaceHolder.addCallback(this);
		showTime();
	}

	private File createVideoFile() {
		File dir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		if (dir == null) {
			dir = getFilesDir();
		}
		// mkdirs makes sure the directory exists before MediaRecorder writes to it; its result is
		// not checked.
		dir.mkdirs();
		return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
	}

	/**
	 * 录制的视频保存在这个文件
	 */
	public File getVideoFile() {
		return mVideoFile;
	}

	private boolean hasPermission() {
		return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (hasPermission()) {
			openCamera();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		stopRecord();
		releaseCamera();
	}

	private void openCamera() {
		// Returning early keeps a repeated onResume from opening the camera a second time.
		if (mCamera != null) {
			return;
		}
		try {
			// Camera.open throws RuntimeException when the camera cannot be opened and returns
			// null when there is no back-facing camera. Both cases end in the same message below.
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			T.showShort(this, "无法打开相机");
			return;
		}
		// Rotates the preview by 90 degrees; setOrientationHint(90) in startRecord marks the saved
		// file the same way.
		mCamera.setDisplayOrientation(90);
		startPreview();
	}

	private void startPreview() {
		// This runs from both openCamera and surfaceCreated, and either the camera or the surface
		// can be ready first. Only the call that finds both ready starts the preview.
		if (mCamera == null || mSurfaceHolder.getSurface() == null || !mSurfaceHolder.getSurface().isValid()) {
			return;
		}
		try {
			mCamera.setPreviewDisplay(mSurfaceHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mCamera != null) {
			mCamera.stopPreview();
		}
	}

	private void startRecord() {
		if (mCamera == null) {
			T.showShort(this, "无法打开相机");
			return;
		}
		mMediaRecorder = new MediaRecorder();
		try {
			// The camera must be unlocked before MediaRecorder can take it; releaseRecorder locks
			// it again afterwards.
			mCamera.unlock();
			mMediaRecorder.setCamera(mCamera);
			// MediaRecorder needs this order: sources, then output format, then encoders and size,
			// then the output file, all before prepare and start.
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			// 640x480 frames at a video bit rate of 1024 * 1024 = 1,048,576 bits per second.
			mMediaRecorder.setVideoSize(640, 480);
			mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
			mMediaRecorder.setOrientationHint(90);
			mMediaRecorder.setOutputFile(mVideoFile.getAbsolutePath());
			mMediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
			mMediaRecorder.prepare();
			mMediaRecorder.start();
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			releaseRecorder();
			T.showShort(this, "录制失败");
			return;
		}
		isRecording = true;
		mRecord.setImageResource(R.drawable.stop_video);
		mSeconds = 0;
		showTime();
		mHandler.postDelayed(mTimeRunnable, 1000);
	}

	private void stopRecord() {
		// This guard lets onPause, delete and confirm call stopRecord even when nothing is
		// recording.
		if (!isRecording) {
			return;
		}
		isRecording = false;
		mHandler.removeCallbacks(mTimeRunnable);
		try {
			// stop throws RuntimeException when no valid data was captured; the catch below then
			// deletes the partial file.
			mMediaRecorder.stop();
		} catch (RuntimeException e) {
			// 录得太短, 没有有效的视频
			mVideoFile.delete();
		}
		releaseRecorder();
		mRecord.setImageResource(R.drawable.camera_btn_nor);
	}

	private void releaseRecorder() {
		if (mMediaRecorder != null) {
			// reset and then release free the recorder. The camera is relocked after that so the
			// preview can keep using it.
			mMediaRecorder.reset();
			mMediaRecorder.release();
			mMediaRecorder = null;
		}
		if (mCamera != null) {
			mCamera.lock();
		}
	}

	private void showTime() {
		// Splits the elapsed seconds into minutes and seconds: 125 seconds shows as 02:05.
		mTime.setText(String.format("%02d:%02d", mSeconds / 60, mSeconds % 60));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			finish();
			break;
		case R.id.img_paizhao:// 开始/停止录制
			if (isRecording) {
				stopRecord();
			} else {
				startRecord();
			}
			break;
		case R.id.img_shanchu:// 删除, 重录
			stopRecord();
			mVideoFile.delete();
			mSeconds = 0;
			showTime();
			break;
		case R.id.img_queding:// 确定, 去上传
			stopRecord();
			// The length check rejects a file removed by delete, a file removed after a failed
			// stop, and an empty file.
			if (mVideoFile.exists() && mVideoFile.length() > 0) {
				NewsWebViewTransBean bean = new NewsWebViewTransBean();
				bean.setFile(mVideoFile);
				Bundle bundle = new Bundle();
				bundle.putSerializable("FILEPATH", bean);
				AsyncTaskUtil.getInstance().startActivity(this, VideoUploadActivity.class, null, bundle);
			} else {
				T.showShort(this, "请先录制视频");
			}
			break;
		default:
			break;
		}
	}
}
