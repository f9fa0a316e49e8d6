/*
 * Shows the current user's videos in a list, with an inline player in each row. initView shows a
 * non-cancelable progress dialog. initData posts the stored "uid" to MY_VIDEO_URL, and on success
 * the JSON is parsed with Gson; when it holds data, a new adapter is set and pull-to-refresh is
 * wired to repeat the same request. Each row's video view reports to its own holder, which stores
 * itself in the fragment's holder field before forwarding the call. That field then drives pausing
 * in onPause, the fullscreen layout switch and the back-press handling. A failed request shows a
 * toast and closes the activity.
 */
package com.solvaro.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.solvaro.activity.myactivity.MVideoXqActivity;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.domain.MyVideoData;
import com.solvaro.domain.SBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.Utils;
import com.solvaro.view.videoview.UniversalMediaController;
import com.solvaro.view.videoview.UniversalVideoView;

import java.util.ArrayList;

public class MAllVideoFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,UniversalVideoView.VideoViewCallback  {
	public SwipeRefreshLayout mRH_MAllVideo;
	private View view;
	public RecyclerView mRV_VideoXQ;
	private ProgressDialog dialog;
	/**
	 * The row whose video view reported last (each row's video view hands its own row over first);
	 * pause, fullscreen and back-press handling act on that row.
	 */
	private MyViewHolder holder;
	/**
	 * mVDataBean holds the last parsed response and mVData its list; both are replaced on every
	 * successful request.
	 */
	private MyVideoData mVDataBean;
	private ArrayList<MyVideoData.Data> mVData;
	
	private static final String TAG = "MAllVideoFragment";
	private ProgressBar mPBar;
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	/**
	 * Playback position captured in onPause while the recorded row was playing; it is written to
	 * and read back from the state bundle under SEEK_POSITION_KEY.
	 */
	private int mSeekPosition;
	/**
	 * Mirrors the last onScaleChange call; onBackPressed reads it to decide whether back leaves
	 * fullscreen or goes on to the base class.
	 */
	private boolean isFullscreen;
	/**
	 * Height of a 720:405 video area, worked out in setVideoAreaSize; it is put back when
	 * fullscreen ends.
	 */
	private int cachedHeight;
	
	private LinearLayout ll_linear;    
    private View mVideoTitle;
    //视频全屏播放的时候功能显示
    private LinearLayout backg;
    //视频全屏播放的时候功能显示 背景
    private LinearLayout ll_bacg;
	
	@Override
	public View initView() {
		view=View.inflate(mActivity, R.layout.fragment_mallvideo, null);
		mRV_VideoXQ = (RecyclerView) view.findViewById(R.id.mRecyclerView);
		// The dialog is shown before the request starts and is dismissed in both the success and
		// the failure callback.
		dialog = new ProgressDialog(mActivity);
		dialog.setMessage("正在加载数据...");
		dialog.setCancelable(false);// 不能取消
		dialog.show();
		
		//设置布局方式
		mRV_VideoXQ.setLayoutManager(new LinearLayoutManager(mActivity));
		return view;
	}
	@Override
	public void initData() {
		//我的全部视频
		getDataFromNetAllVideo();
	}
	//我的全部视频
	private void getDataFromNetAllVideo() {
		// The uid comes from the "configuration" preferences with an empty default and is sent as
		// it is.
		String uid = getActivity().getSharedPreferences("configuration",Activity.MODE_PRIVATE).getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		// xUtils takes this argument as the connection timeout in milliseconds, here 5 seconds.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.MY_VIDEO_URL, params, new RequestCallBack<String>() {
			//成功
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("获取个人中心我的视频数据："+result);
				parseData(result);
				dialog.dismiss();
				// 下拉刷新的圈在数据回来后收起 (有了第一批数据才有 mRH_MAllVideo)
				if (mRH_MAllVideo != null) {
					mRH_MAllVideo.setRefreshing(false);
				}
			}
			//失败
			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(mActivity, "网络请求失败！", Toast.LENGTH_SHORT).show();
				dialog.dismiss();
				// Any failure, including one from a pull-to-refresh, finishes the hosting
				// activity.
				mActivity.finish();
			}
		});
	}
	//数据解析
	protected void parseData(String result) {
		//解析数据 MyVideoData
		Gson gson =new Gson();
		mVDataBean=gson.fromJson(result, MyVideoData.class);
		mVData=mVDataBean.data;
		System.out.println("个人中心我的视频解析结果:"+mVData);
		// A null list only shows a toast; the adapter and refresh setup left by an earlier success
		// stay in place.
		if (mVData!=null) {
			mRV_VideoXQ = (RecyclerView) view.findViewById(R.id.mRecyclerView);
			//设置布局方式
			mRV_VideoXQ.setLayoutManager(new LinearLayoutManager(mActivity));
			//创建适配器
			mRV_VideoXQ.setAdapter(new MyVRecyclerAdapter(mVData));
			
			//下拉刷新
			mRH_MAllVideo = (SwipeRefreshLayout) view.findViewById(R.id.mRefresh);
			//设置刷新监听器
			mRH_MAllVideo.setOnRefreshListener(this);
			
			mRV_VideoXQ.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,
						int newState) {
					super.onScrollStateChanged(recyclerView, newState);
				}
			});
		}else {
			Toast.makeText(mActivity, "暂无数据！", Toast.LENGTH_SHORT).show();
		}
	}
 
	/**
	 * Sizes one row's video area to a 720:405 ratio of its current width.
	 */
	public void setVideoAreaSize(final MyViewHolder holder) {
		
		// Posted so the width is read after the row has been laid out; read earlier, it could
		// still be 0.
		holder.video_layout.post(new Runnable() {
			@Override
			public void run() {
				int width = holder.video_layout.getWidth();
				// Example: a width of 1080 gives 1080 * 405 / 720 = 607.5, which is truncated to
				// 607. Each bound row overwrites the shared cachedHeight.
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = holder.video_layout .getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
				videoLayoutParams.height = cachedHeight;
				holder.video_layout.setLayoutParams(videoLayoutParams);
				holder.mVideoView.requestFocus();
			}
		});
	}
	@Override
	public void onPause() {
		super.onPause();
		Log.d(TAG, "onPause ");
		// Only the row stored in holder is paused, and only when it is playing; mSeekPosition
		// keeps its previous value otherwise.
		if (holder != null && holder.mVideoView != null && holder.mVideoView.isPlaying()) {
			mSeekPosition = holder.mVideoView.getCurrentPosition();
			Log.d(TAG, "onPause mSeekPosition=" + mSeekPosition);
			holder.mVideoView.pause();
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The holder check guards only the log line; mSeekPosition is saved either way and is 0 if
		// nothing was ever paused.
		if (holder != null) {
			Log.d(TAG, "onSaveInstanceState Position=" + holder.mVideoView.getCurrentPosition());
		}
	  	outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}
	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		// getInt returns 0 when the key is absent.
		mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
		Log.d(TAG, "onRestoreInstanceState Position=" + mSeekPosition);
	  	
	}
	@Override
	public void onScaleChange(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
		// These views are looked up in the activity's layout, not in the row, and are looked up
		// again on every call.
		ll_linear = (LinearLayout)mActivity.findViewById(R.id.ll_linear);
		mVideoTitle=mActivity.findViewById(R.id.mVideoTitle);
		backg=(LinearLayout)mActivity.findViewById(R.id.backg);
		ll_bacg=(LinearLayout)mActivity.findViewById(R.id.ll_bacg);
		
		// Fullscreen makes the video area fill its parent, hides the row's other parts and the
		// activity's bar and title, and turns both backgrounds black; leaving it reverses each
		// step.
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = holder.video_layout.getLayoutParams();
	        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
	        layoutParams.height = ViewGroup.LayoutParams.FILL_PARENT;
	        holder.video_layout.setLayoutParams(layoutParams);
	        
	        holder.biaotiziliao.setVisibility(View.GONE);
	        holder.ll_linearlayout.setVisibility(View.GONE);
	        holder.mLisview_PL.setVisibility(View.GONE);
	        holder.mJieshao.setVisibility(View.GONE);
	        holder.mBiaoqian.setVisibility(View.GONE);
	        
	        holder.mTv_j3.setVisibility(View.GONE);
	        holder.mTv_j1.setVisibility(View.GONE);
	        
	        ll_linear.setVisibility(View.GONE);
	        mVideoTitle.setVisibility(View.GONE);
	        backg.setBackgroundColor(Color.parseColor("#000000"));
	        ll_bacg.setBackgroundColor(Color.parseColor("#000000"));
		} else {
			ViewGroup.LayoutParams layoutParams = holder.video_layout.getLayoutParams();
	        layoutParams.width = ViewGroup.LayoutParams.FILL_PARENT;
	        // Uses the height from the latest setVideoAreaSize run, which may have been measured
	        // on another row.
	        layoutParams.height = this.cachedHeight;
	        holder.video_layout.setLayoutParams(layoutParams);
	        
	        holder.biaotiziliao.setVisibility(View.VISIBLE);
	        holder.ll_linearlayout.setVisibility(View.VISIBLE);
	        holder.mLisview_PL.setVisibility(View.VISIBLE);
	        holder.mJieshao.setVisibility(View.VISIBLE);
	        holder.mBiaoqian.setVisibility(View.VISIBLE);
	        
	        holder.mTv_j3.setVisibility(View.VISIBLE);
	        holder.mTv_j1.setVisibility(View.VISIBLE);
	        
	        ll_linear.setVisibility(View.VISIBLE);
	        mVideoTitle.setVisibility(View.VISIBLE);
	        backg.setBackgroundColor(Color.parseColor("#F5F5F5"));
	        ll_bacg.setBackgroundColor(Color.parseColor("#F5F5F5"));
		}
	}
	/**
	 * These four fragment callbacks only log; each row's holder calls them after recording itself.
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
	public  void onBackPressed() {
		// In fullscreen, back only leaves fullscreen on the recorded row and does not pass the
		// press on.
		if (this.isFullscreen) {
			holder.mVideoView.setFullscreen(false);
			
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onRefresh() {
		getDataFromNetAllVideo();
	}
    
    class MyVRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    	
    	private ArrayList<MyVideoData.Data> data;
		/**
		 * The adapter keeps the list it is given; getItemCount has no null check, and parseData
		 * creates it only with a non-null list.
		 */
		public MyVRecyclerAdapter(ArrayList<MyVideoData.Data> mVData) {
    		this.data = mVData; 
		}
		
		@Override
		public int getItemCount() {
			return data.size();
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
			// 获取数据
			MyViewHolder holder = (MyViewHolder) viewHolder;
				//用户昵称显示
				holder.mName.setText(data.get(position).getNickname());
				
				 /**********************
				 * 解析获取网络图片
				 **********************/
				ImageLoader.getInstance().displayImage(data.get(position).getAvatar(),holder.mTouX);
				
				// Any gender but "0", an empty or missing one too, selects haogirl, and "0" selects
				// haoboy.
				String gender=data.get(position).getGender();
				if (!"0".equals(gender)) {
					holder.mSex.setBackgroundResource(R.drawable.haogirl);
				}else {
					holder.mSex.setBackgroundResource(R.drawable.haoboy);
				}
				//视频添加时间
				long time_All=Long.parseLong(data.get(position).getAddtime());
				String time= Utils.formatData("yyyy-MM-dd", time_All);
				holder.mTime.setText(time);
				holder.mRnum.setText(data.get(position).getCount());
				holder.mBiaoqian.setText(data.get(position).getCatname());
				holder.mJieshao.setText("                                  "+data.get(position).getBrief());
				holder.mPL.setText(data.get(position).getComment_count());
				holder.mHuaNum.setText(data.get(position).getFlower());
				
				//点击头像跳转视频详情页面
				final String id=data.get(position).getId();
				holder.mTouX.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle=new Bundle();
						SBean s =new SBean();
						s.setId(id);
						bundle.putSerializable("VID", s);
						// The detail screen receives the id wrapped in an SBean under the key
						// "VID".
						AsyncTaskUtil.getInstance().startActivity(mActivity, MVideoXqActivity.class, null, bundle);
					}
				});
				
				//媒体资源
				final String MALLURL =data.get(position).getUrl();
				System.out.println("获取视频url:=="+MALLURL);
				// A null URL only shows a toast and leaves the video view untouched, so a recycled
				// row keeps whatever it held before.
				if(MALLURL!=null){
					holder.mVideoView.setVideoPath(MALLURL);
					holder.mVideoView.setMediaController(holder.mMediaController);
					
					setVideoAreaSize(holder);
					// The row's holder, not the fragment, is set as the callback, so the fragment
					// can tell which row reported.
					holder.mVideoView.setVideoViewCallback(holder);
					holder.mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
						@Override
						public void onCompletion(MediaPlayer mp) {
							Log.d(TAG, "onCompletion ");
						}
					});
				}else {
					Toast.makeText(mActivity, "暂无数据！", Toast.LENGTH_SHORT).show();	
				}
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflated with no parent, so the root layout attributes of item_allmyvideo are not
			// resolved against the RecyclerView.
			View itemView = View.inflate(mActivity, R.layout.item_allmyvideo, null);
			MyViewHolder holder = new MyViewHolder(itemView);
			return holder;
		}
    }
    
    /**
     * Holds one row's views and forwards that row's video callbacks to the fragment.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements UniversalVideoView.VideoViewCallback{
    	private ImageView mYanJ;
    	private ImageView mSex; //用户性别
    	private TextView mName;//名字
    	private TextView mTime;//视频添加时间
    	private TextView mRnum;
    	private TextView mJieshao; //介绍
    	private TextView mTv_j3;
    	private TextView mTv_j1;
    	private TextView mBiaoqian;//标签
    	
    	private TextView mPL; //评论条数
    	private LinearLayout mPL_numer;//评论
    	
    	private TextView mHuaNum;// 花朵数
    	private LinearLayout HH_number;
    	private LinearLayout mShar;
    	
    	private LinearLayout ll_linearlayout;
    	private RelativeLayout biaotiziliao;
    	
    	private ListViewForScrollView mLisview_PL;
    	
    	private  CircularImageView mTouX; //头像
    	private UniversalVideoView mVideoView;  //视频播放器
    	private  UniversalMediaController mMediaController;  
    	private  FrameLayout video_layout;                   //视频播放器的父布局
    	
	    	
    	
    	/**
    	 * Each view is looked up once, when the holder is created, and reused on every later bind.
    	 */
    	public MyViewHolder(View itemView) {
			super(itemView);
			mTouX=(CircularImageView) itemView.findViewById(R.id.Img_mTouX);
			mVideoView = (UniversalVideoView) itemView.findViewById(R.id.videoView);  //视频播放器
	        mMediaController = (UniversalMediaController) itemView.findViewById(R.id.media_controller);
	        video_layout = (FrameLayout) itemView.findViewById(R.id.video_layout); //视频播放器的父布局
	        
			mSex=(ImageView) itemView.findViewById(R.id.Img_mSex);
			mYanJ=(ImageView) itemView.findViewById(R.id.Img_mYanJ);
			mName=(TextView) itemView.findViewById(R.id.Tv_mName);
			mTime=(TextView) itemView.findViewById(R.id.Tv_mTime);
			mRnum=(TextView) itemView.findViewById(R.id.Tv_mRnum);
			mJieshao=(TextView) itemView.findViewById(R.id.SP_jieshao);
			
			mTv_j3=(TextView) itemView.findViewById(R.id.mTv_j3);
			mTv_j1=(TextView) itemView.findViewById(R.id.mTv_j1);
			mBiaoqian=(TextView) itemView.findViewById(R.id.TV_mBiaoqian);
			mPL=(TextView) itemView.findViewById(R.id.mPL);
			mPL_numer=(LinearLayout) itemView.findViewById(R.id.PL_numer);
			mHuaNum=(TextView) itemView.findViewById(R.id.mHuaNum);
			HH_number=(LinearLayout) itemView.findViewById(R.id.HH_number);
			mShar=(LinearLayout) itemView.findViewById(R.id.mShar);
			ll_linearlayout=(LinearLayout) itemView.findViewById(R.id.ll_linearlayout);
			biaotiziliao= (RelativeLayout) itemView.findViewById(R.id.biaotiziliao);
			mLisview_PL=(ListViewForScrollView) itemView.findViewById(R.id.lisview_PL);
			
		}

		@Override
		public void onScaleChange(boolean isFullscreen) {
			// Stored first so that the fragment's onScaleChange resizes and hides parts of this
			// row.
			holder = this;
			MAllVideoFragment.this.onScaleChange(isFullscreen);
		}

		@Override
		public void onPause(MediaPlayer mediaPlayer) {
			holder = this;
			MAllVideoFragment.this.onPause(mediaPlayer);
		}

		@Override
		public void onStart(MediaPlayer mediaPlayer) {
			holder = this;
			MAllVideoFragment.this.onStart(mediaPlayer);
		}

		@Override
		public void onBufferingStart(MediaPlayer mediaPlayer) {
			holder = this;
			MAllVideoFragment.this.onBufferingStart(mediaPlayer);
		}

		@Override
		public void onBufferingEnd(MediaPlayer mediaPlayer) {
			holder = this;
			MAllVideoFragment.this.onBufferingEnd(mediaPlayer);
		}
    }
	
}
