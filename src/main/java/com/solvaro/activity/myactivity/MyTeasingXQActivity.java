/*
 * Shows one post in full with its comments and lets the user delete it. getBundleData takes the
 * post id from the NewsWebViewTransBean stored under "GONGLUE_LANMU". It then starts two POST
 * requests keyed by that id and LoginActivity.KEYS. The body reply is parsed by parseJsonm into
 * the title, date, count, text and image grid, and the comment reply is parsed by parseJsonw into
 * the list adapter. The title bar's right button opens a confirmation dialog whose confirm action
 * posts the delete and, on status 1, closes this screen and opens a new MyTeasingActivity.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.adapter.ImgsAdapter;
import com.solvaro.adapter.MyTeasPLAdapter;
import com.solvaro.appwideget.DeleteDialog;
import com.solvaro.appwideget.GustomGridView;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.MyTeasPLBean;
import com.solvaro.domain.MyTeasXQBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyTeasingXQActivity extends Activity {
	private TextView mBiaoti;
	private TextView mTV_time;
	private TextView mContent;
	private GustomGridView mGridview;
	private ImageView mPhoto;
	private TextView mTeasNum;
	private Button mFasong;
	/**
	 * Receives a new MyTeasPLAdapter each time a comment reply is parsed.
	 */
	private ListViewForScrollView mlisTeasPL; // 评论
	private EditText mfabuPl; // 发表评论

	// title

	private Button left;
	private TextView titleName;
	private RelativeLayout mTeasing;
	private NewsWebViewTransBean newsBean;
	/**
	 * Post id read from the incoming bundle. It stays null when the bundle lacks it, and then no
	 * request is sent.
	 */
	private String sqid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_teasing_xq);
		// Runs before initView, so both requests start before findView has looked up the views.
		// The parse methods only write to those views once the replies arrive asynchronously.
		getBundleData();
		initData();
		initView();
	}

	private void initView() {
		initTitle();
		findView();
	}

	private void findView() {
		mBiaoti = (TextView) findViewById(R.id.biaoti);
		mTV_time = (TextView) findViewById(R.id.TV_time);
		mContent = (TextView) findViewById(R.id.content);
		mGridview = (GustomGridView) findViewById(R.id.gridview);
		mPhoto = (ImageView) findViewById(R.id.iv_photo);
		mTeasNum = (TextView) findViewById(R.id.mTeasNum);
		// 評論............................
		mlisTeasPL = (ListViewForScrollView) findViewById(R.id.mlisTeas_PL);
		mfabuPl = (EditText) findViewById(R.id.mfabuPl);
		mFasong = (Button) findViewById(R.id.mFasong);
	}

	private void initTitle() {
		// The right title button is shown only on this screen, where it opens the delete
		// confirmation.
		Button titleRight1 = (Button) findViewById(R.id.titleRight1);
		titleRight1.setVisibility(View.VISIBLE);
		titleRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 删除
				showAlertDialog();
			}
		});

		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("吐槽详情");
	}

	protected void chatDatadelet() {
		String uid = getSharedPreferences("configuration", Context.MODE_PRIVATE).getString("uid",
				"");
		RequestParams params = new RequestParams();
		// The delete request names the post id "sid", not the "sqid" used by the fetch requests,
		// and sends it with the key and the stored uid.
		params.addBodyParameter("sid", sqid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		params.addBodyParameter("uid", uid);
		// The constructor argument is a timeout in milliseconds, here five seconds.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.ME_MEZILIAO_MYTEASING_XQPL_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							String statusText = jsonObject.getString("status");
							// "status" arrives as text and is parsed to an int. A value of 1 means
							// the delete succeeded, and any other number shows the failure toast.
							int status = Integer.parseInt(statusText);
							if (status == 1) {
								T.showShort(MyTeasingXQActivity.this, "删除成功");
								// Closes this screen, then starts a fresh MyTeasingActivity, which
								// loads the list again in its onCreate.
								finish();
								AsyncTaskUtil.getInstance().startActivity(MyTeasingXQActivity.this,
										MyTeasingActivity.class, null, null);
							} else {
								T.showShort(MyTeasingXQActivity.this, "删除失败，请检查网络");
							}
						} catch (JSONException e) {
							// A reply that isn't valid JSON, or that lacks "status", only prints
							// the stack trace and shows no toast.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	private void initData() {
	}

	/**
	 * 获取数据
	 */
	private void getBundleData() {
		// Without extras, or without the "GONGLUE_LANMU" key, sqid stays null and nothing is
		// loaded.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GONGLUE_LANMU")) {
				newsBean = (NewsWebViewTransBean) bundle
						.getSerializable("GONGLUE_LANMU");
				// sqid must be set before the two requests below, which read it when building
				// their parameters.
				this.sqid = newsBean.getId();
				getDataFromXSZW();
				getDataFromXSPL();
			}
		}
	}

	/*
	 * 吐槽详情评论
	 */
	private void getDataFromXSPL() {
		// 联网获取数据,xUtils
		// 传递sqid,key
		RequestParams params = new RequestParams(); // 添加参数
		params.addBodyParameter("sqid", sqid);
		params.addBodyParameter("key", LoginActivity.KEYS);

		HttpUtils utils = new HttpUtils(5 * 1000);// (1)创建HttpUtils对象
		// (2)调用HttpUtils的send方式发送请求，传递请求方式，
		utils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.ME_MEZILIAO_MYTEASING_XQPL_URL, params,
				new RequestCallBack<String>() {
					@Override
					// 请求成功
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// 联网成功，解析数据,Gson解析
						System.out.println("网络请求 获取吐槽详情数据评论：" + result);
						parseJsonw(result);

					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/*
	 * 解析评论
	 */
	protected void parseJsonw(String result) {
		Gson gson = new Gson();
		// The data list is handed to a new MyTeasPLAdapter, which replaces any earlier adapter on
		// the list.
		ArrayList<MyTeasPLBean.Data> data = gson.fromJson(result, MyTeasPLBean.class).data;
		MyTeasPLAdapter myTeasPLAdapter = new MyTeasPLAdapter(this, data);
		mlisTeasPL.setAdapter(myTeasPLAdapter);

	}

	/*
	 * 吐槽详情正文
	 */
	private void getDataFromXSZW() {
		RequestParams params = new RequestParams(); // 添加参数
		params.addBodyParameter("sqid", sqid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils utils = new HttpUtils(5 * 1000);// (1)创建HttpUtils对象
		// (2)调用HttpUtils的send方式发送请求，传递请求方式，
		utils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.ME_MEZILIAO_MYTEASING_XQ_URL, params,
				new RequestCallBack<String>() {
					@Override
					// 请求成功
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// 联网成功，解析数据,Gson解析
						parseJsonm(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/*
	 * 解析正文
	 */
	protected void parseJsonm(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			Gson gson = new Gson();
			ArrayList<MyTeasXQBean> list = new ArrayList<MyTeasXQBean>();
			// The "data" member is taken out as a JSON string and then mapped by Gson onto
			// MyTeasXQBean, so only that nested object has to match the bean.
			String data = jsonObject.optString("data");
			MyTeasXQBean bean = gson.fromJson(data, MyTeasXQBean.class);
			mBiaoti.setText(bean.getTitle());
			mContent.setText(bean.getContent());
			mTeasNum.setText(bean.getCount());
			// The time string must parse as a long. It is shown as year-month-day through the
			// helper in Video_XQ_Activity.
			String time = Video_XQ_Activity.formatData("yyyy-MM-dd",
					Long.parseLong(bean.getTime()));
			mTV_time.setText(time);
			ArrayList<String> imgs = bean.getImg();
			ImgsAdapter adapter = new ImgsAdapter(this, imgs);
			// Images come from the bean's img list and are shown through ImgsAdapter, not the
			// ImagesAdapter used by the list screen.
			mGridview.setAdapter(adapter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void showAlertDialog() {
		// DeleteDialog's builder supplies the dialog itself; only the texts and button handlers
		// are set here.
		DeleteDialog.Builder builder = new DeleteDialog.Builder(this);
		builder.setMessage("确定删除吗？");
		builder.setTitle("提示");
		builder.setPositiveButton("确定",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 删除
						chatDatadelet();
						// chatDatadelet only sends the request, so the dialog closes right away
						// without waiting for the reply.
						dialog.dismiss();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancel only closes the dialog, and nothing is sent.
						dialog.dismiss();
					}
				});
		builder.create().show();
	}
}
