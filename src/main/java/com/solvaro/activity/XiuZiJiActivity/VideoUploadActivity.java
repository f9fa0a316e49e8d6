/*
 * Builds a screen for uploading a video with a cover picture, a text brief and one category id
 * chosen from either of two server-filled grids. onCreate binds the views, reads the video file
 * from the launching intent and fires two asynchronous POSTs to the same endpoint, differing only
 * in type "1" and "2". Their JSON replies fill the name grid and the tag grid. Taps in either grid
 * write the shared cat_id field, and a cover picked in LocalPhotoActivity comes back through
 * onActivityResult. The finish button checks the brief and cat_id, then posts everything in one
 * request and opens MainActivity on success.
 */
package com.solvaro.activity.XiuZiJiActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.LocalPhotoActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.adapter.LoadPhotoAdapter;
import com.solvaro.adapter.MNameAdapter;
import com.solvaro.adapter.TagAdapter;
import com.solvaro.bean.LocalPhotoBean;
import com.solvaro.bean.NameBean;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.bean.TagBean;
import com.solvaro.bean.VideoCatTagBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.DisplayImageOptionsUtils;

import java.io.File;
import java.util.ArrayList;

public class VideoUploadActivity extends Activity implements OnClickListener{
	
	private TextView mTV_XZ_fengmian;
	private ImageView mImage;
	private EditText mET_jieshao;
	private Button mBtn_wancheng;
	private String mJieShao;// 上传视频介绍
	private GridView mGridViewName;
	private GridView mGridViewTag;
	// 获取选择的视频类型
	private static String path;
	/**
	 * Like path above, tagBean and nameBean are static, so they keep their values from an earlier
	 * instance of this screen until a new tap replaces them.
	 */
	private static TagBean tagBean;
	private static NameBean nameBean;
	private NewsWebViewTransBean newsBean;
	private LoadPhotoAdapter photoAdapter;
	/**
	 * Starts with the one empty LocalPhotoBean added in onCreate; picked photos are inserted
	 * before it, so that bean always stays last.
	 */
	private ArrayList<LocalPhotoBean> maxList;
	private ArrayList<LocalPhotoBean> pohotoList;
	private LocalPhotoBean bean = new LocalPhotoBean();
	/**
	 * Shared by both grids' click handlers, and reset to 0 whenever either grid's data arrives.
	 */
	private int checkPosition;
	private TextView mTag;
	/**
	 * The single category id sent with the upload; it stays null until a grid item is tapped, and
	 * getDataLoadSever sends nothing while it is null.
	 */
	private String cat_id;
	private boolean isCheket= false;
	/**
	 * The video file from the launching intent; it stays null when the intent has no FILEPATH
	 * extra.
	 */
	private File file;
	private TextView mName;
	private int name_cat_id;
	private int tag_cat_id;
	private ArrayList<VideoCatTagBean.Data> dataName;
	private ArrayList<VideoCatTagBean.Data> dataTag;
	private String TAG;

	private ProgressDialog dialog;


	private TextView mTV_nvshen;
	private TextView mTV_youhunshi;
	private TextView mTV_shaishenghuo;
	private TextView mTV_meishixiu;
	private TextView mTV_dashu;
	private TextView mTV_caiyixiu;
	private TextView mTV_xiaoxianrou;
	private TextView mTV_luxinqing;
	private TextView mTV_zhainan;
	private TextView mTV_love_xuanyan;
	private TextView mTV_gaoxiao_time;
	private TextView mTV_zongcai;
	private RadioButton mRadioButton;
	private LinearLayout mLL_1;
	private LinearLayout mLL_2;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features once content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videoupload);
		
		// findView must run before initData, because the network callbacks set adapters on the
		// grids it looks up.
		findView();
		initTitle();
		initData();
		photoAdapter = new LoadPhotoAdapter(VideoUploadActivity.this);
		maxList = new ArrayList<LocalPhotoBean>();
		maxList.add(bean);
		
	}
	
	private void findView(){
		mTV_XZ_fengmian = (TextView) findViewById(R.id.TV_XZ_fengmian);
		mImage = (ImageView) findViewById(R.id.img_view);
		mET_jieshao = (EditText) findViewById(R.id.ET_jieshao);
		// At this point the field holds only the layout's initial text; getDataLoadSever reads it
		// again at upload time.
		mJieShao = mET_jieshao.getText().toString();//获取介绍的值
		
		mBtn_wancheng = (Button) findViewById(R.id.Btn_wancheng);
		
		//找到冠名和标签的GridView
		mGridViewName = (GridView) findViewById(R.id.mRadioGroupName);
		mGridViewTag = (GridView) findViewById(R.id.mRadioGroupTag);
		
	
		
		mTV_XZ_fengmian.setOnClickListener(this);
		mBtn_wancheng.setOnClickListener(this);
	}
	
	private void initTitle(){
		TextView titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("上传视频");
		Button go_back = (Button) findViewById(R.id.titleLeft);
		go_back.setVisibility(View.VISIBLE);
		go_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				VideoUploadActivity.this.finish();
			}
		});
	
	
	}
	
	private void initData(){
		// The bundle is read first; the two requests then run at the same time and may complete in
		// either order.
		getBundleData();
		getDataFromEventName();
		getDataFromEventTag();
	}
	
	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		// Without the FILEPATH extra, newsBean and file both stay null.
		if (bundle != null && bundle.containsKey("FILEPATH")) {
			newsBean = (NewsWebViewTransBean) bundle.getSerializable("FILEPATH");
			file = newsBean.getFile();
		}
	}
	
	//获取网络数据tag
	private void getDataFromEventTag() {
		SharedPreferences sp = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		// 获取用户 uid
		final String uid = sp.getString("uid", "");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("model","1");
		params.addBodyParameter("uid", uid);
		// type "2" asks the endpoint for the tag list; getDataFromEventName sends "1" to the same
		// URL for names.
		params.addBodyParameter("type", "2");
		
		// 3000 is the connection timeout in milliseconds.
		HttpUtils utils = new HttpUtils(3000);

		utils.send(HttpMethod.POST, GlobalConstants.SETVIDEONAME_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取网络Json:VideoTag数据: 成功——" + result);
						parseJsonTag(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	protected void parseJsonTag(String result) {
		
		Gson gson = new Gson();
		// The grid's positions index straight into dataTag, which the click handler relies on when
		// it reads cat_id.
		VideoCatTagBean tagData = gson.fromJson(result, VideoCatTagBean.class);
		dataTag = tagData.data;
		mGridViewTag.setAdapter(new TagAdapter(VideoUploadActivity.this, dataTag));
		checkPosition = 0;
		// The listener is installed only after dataTag is assigned, so a tap cannot index a list
		// that is still null.
		setTagItemClick();
	}
	
	
	private void setTagItemClick() {
		mGridViewTag.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// A fresh TagBean is made for each tap and gets its id only when a child index in
				// the loop below matches the tapped position.
				tagBean = new TagBean();
				checkPosition = position;
				// This is the same shared cat_id as in the name grid: each tap sets it anew, and
				// the name grid's highlight is cleared below.
				// The loop walks the grid's current child views and highlights the child whose
				// index equals the tapped position.
				for (int i = 0; i < mGridViewTag.getChildCount(); i++) {
					mTag = (TextView) mGridViewTag.getChildAt(i).findViewById(R.id.mTag);
					if (i == checkPosition) {
						mTag.setBackgroundResource(R.drawable.loveclass_but_h);
						// Example: tapping the third tag (position 2) highlights child 2 and
						// copies dataTag.get(2).cat_id into cat_id, replacing any id that a name
						// tap set.
						cat_id = dataTag.get(position).cat_id;
						tagBean.setId(cat_id);
					}else {
						mTag.setBackgroundResource(R.drawable.loveclass_but_q);
					}
				}
				// Name text goes back to the unselected blue, so only the tag grid shows a
				// selection.
				for (int i = 0; i < mGridViewName.getChildCount(); i++) {
					((TextView) mGridViewName.getChildAt(i).findViewById(R.id.mName)).setTextColor(Color.parseColor("#6188D9"));
				}
			}
		});
	}
	
	//获取网络数据name
	private void getDataFromEventName() {
		SharedPreferences sp = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		// 获取用户 uid
		final String uid = sp.getString("uid", "");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("model","1");
		params.addBodyParameter("uid", uid);
		// type "1" selects the name list from the same endpoint.
		params.addBodyParameter("type", "1");
		
		HttpUtils utils = new HttpUtils(3000);

		utils.send(HttpMethod.POST, GlobalConstants.SETVIDEONAME_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取网络Json:VideoName数据: 成功——" + result);
						parseJsonName(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}
	
	protected void parseJsonName(String result) {
		
		Gson gson = new Gson();
		VideoCatTagBean nameData = gson.fromJson(result, VideoCatTagBean.class);
		dataName = nameData.data;
		mGridViewName.setAdapter(new MNameAdapter(VideoUploadActivity.this, dataName));
		checkPosition = 0;
		setNameItemClick();
	}
	
	
	private void setNameItemClick() {
		mGridViewName.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each tap replaces the static nameBean.
				nameBean = new NameBean();
				TAG= "1";
				checkPosition = position;
				// The name grid and the tag grid share cat_id. Each tap in either grid sets it,
				// recolors this grid and clears the other grid's highlight.
				for (int i = 0; i < mGridViewName.getChildCount(); i++) {
					mName = (TextView) mGridViewName.getChildAt(i).findViewById(R.id.mName);
					if (i == checkPosition) {
						
						mName.setTextColor(Color.parseColor("#DD3864"));
						// Example: tapping position 0 turns the first name pink (#DD3864) and sets
						// cat_id to dataName.get(0).cat_id, replacing any tag choice.
						cat_id = dataName.get(position).cat_id;
						
						nameBean.setId(cat_id);
					}else {
						mName.setTextColor(Color.parseColor("#6188D9"));
					}
				}
				for (int i = 0; i < mGridViewTag.getChildCount(); i++) {
					mGridViewTag.getChildAt(i).findViewById(R.id.mTag).setBackgroundResource(R.drawable.loveclass_but_q);
				}
			}
		});
	}
	
	@Override
	public void onClick(View view) {
	switch (view.getId()) {
		// 上传视频封面图片
	case R.id.TV_XZ_fengmian:
		Intent intent = new Intent();
		intent.setClass(this, LocalPhotoActivity.class);
		// Request code 10 links the reply to the check in onActivityResult.
		startActivityForResult(intent, 10);
		break;
	// 上传视频内容信息
	case R.id.Btn_wancheng:
		getDataLoadSever(); // 上传视频数据

	
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 10 (the cover picker started in onClick) with LocalPhotoActivity's
		// RESULT_CODE is read for a photo list. Any other result is ignored.
		if (10 == requestCode && LocalPhotoActivity.RESULT_CODE == resultCode) {
			pohotoList = (ArrayList<LocalPhotoBean>) data
					.getSerializableExtra("photolist");
			if (pohotoList != null) {
				// Inserting at size()-1 keeps the placeholder last: [bean] plus p1,p2 gives
				// [p1,p2,bean], and a later pick of q1 gives [p1,p2,q1,bean].
				maxList.addAll(maxList.size() - 1, pohotoList);

				// Only the first photo of the latest pick becomes the cover, because pohotoList is
				// replaced on each pick.
				path = pohotoList.get(0).getImagepath();
				if (path.startsWith("http://")) {
					ImageLoader.getInstance().displayImage(path,
							mImage,
							DisplayImageOptionsUtils.initOptions());
				} else {
					ImageLoader
							.getInstance()
							.displayImage(
									"file://" + path,
									mImage,
									DisplayImageOptionsUtils.buildDefaultOptions());
				}
			}
		}
	}
	
	
	/** 获取上传视频所需参数uid，brief，videoname并上传*/
	private void getDataLoadSever() {
		
		SharedPreferences sp = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		// 获取用户 uid
		String uid = sp.getString("uid", "");
		// 获取用户login值
		String key = sp.getString("key", "");
		
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid",uid);
		params.addBodyParameter("model","1");
		
		// 读取用户当前输入的介绍
		mJieShao = mET_jieshao.getText().toString();
		// The checks run in a fixed order, empty brief first and then missing cat_id; each shows
		// its own toast and sends no request.
		if (mJieShao != null && mJieShao.length() > 0) {
			params.addBodyParameter("brief", mJieShao + "");
		
			if (cat_id != null) {
				params.addBodyParameter("cat_id", cat_id);
				if (pohotoList!=null) {
					//imgpath封面图片
					path = pohotoList.get(0).getImagepath();
					File imgfile = new File(path);
					params.addBodyParameter("imgname", imgfile);
				}else {
					Toast.makeText(VideoUploadActivity.this, "封面不能为空", Toast.LENGTH_SHORT).show();
				}
			
				// The video and the cover go as file parts, and type1 and type2 label their
				// formats.
				params.addBodyParameter("videoname", file);
				//文件格式视频格式
				params.addBodyParameter("type1", "mp4");
				//文件格式封面图片格式
				params.addBodyParameter("type2", "jpg");
				//用户凭证
				params.addBodyParameter("key", key);
				
				// The dialog is shown only when the upload goes out; its callbacks dismiss it.
				dialog = new ProgressDialog(VideoUploadActivity.this);
				dialog.setMessage("正在加载数据...");
				dialog.setCancelable(false);
				dialog.show();
				// The upload uses a 5000 ms connection timeout, longer than the 3000 ms used for
				// the list requests.
				HttpUtils httpUtils = new HttpUtils(5000);
				httpUtils.send(HttpMethod.POST, GlobalConstants.UPLOAD_VIDEO_URL, params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String  result = responseInfo.result;
						System.out.println("上传视频返回数据："+result);
						Toast.makeText(VideoUploadActivity.this, "上传成功", Toast.LENGTH_SHORT).show();
						dialog.dismiss();
						// MainActivity is started on top, and this screen is not finished here.
						startActivity(new Intent(VideoUploadActivity.this,MainActivity.class));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						System.out.println("上传视频返回数据："+error);
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});
				
				
			}else {
				Toast.makeText(VideoUploadActivity.this, "给视频冠名或者加个标签", Toast.LENGTH_SHORT).show();
			}
		}else {
			Toast.makeText(VideoUploadActivity.this, "介绍不能为空", Toast.LENGTH_SHORT).show();
		}
	
	}
}
