/*
 * Shows one activity's detail screen from the "ID" intent extra. onCreate posts that id to two
 * endpoints: one returns the activity's data (a goods list and two images), the other returns its
 * comment list, and each result fills its own list view. A non-empty comment from the edit box is
 * posted with the uid and key stored in the "configuration" preferences. A reply with status 1
 * shows a toast and closes the screen. initData runs before initView, but parseJson still finds
 * the views bound because xUtils delivers responses through callbacks on the main thread after
 * onCreate has returned.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.solvaro.adapter.InteractionAdapter;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.bean.HUDBean;
import com.solvaro.bean.PartyCommentsBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class InteractionActivity extends Activity implements View.OnClickListener{

	
	/**
	 * Holds the last parsed participant response; only parseJson reads it.
	 */
	private JSONObject jsonObject;
	private Gson gson;
	/**
	 * The "data" object of the participant response, mapped by Gson; parseJson stops early when it
	 * is null.
	 */
	private HUDBean mHUDBean;
	
	private Button left;
	/**
	 * Receives the InteractionAdapter built from the bean's goods list; lisv below receives the
	 * comment adapter.
	 */
	private ListViewForScrollView lisview_P;
	private EditText edit;
	private ImageView btn_fs; //返回 ；发送

	private ListViewForScrollView lisv;
	/**
	 * The whole parsed comment response; only its data list is used.
	 */
	private PartyCommentsBean CommentsBean;
	
	/**
	 * Recreated on every parseJson call and holds at most the one bean, which is read back at
	 * index 0 for both images.
	 */
	private ArrayList<HUDBean> mHudList;
	private ArrayList<PartyCommentsBean.DataList> dataList;
	
	private Context mContext;
	
	private ImageView interaction_activity,bg_path;//按钮下两个背景图片
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		setContentView(R.layout.interaction_activity);
		
		//网络获取参与列表数据解析，附带头像
		initData();
		initView();
		//网络获取评论列表数据解析，附带头像
		initParty_comments();
		
	}
	
	/*
	 * 网络请求评论列表数据
	 */
	
	private void initParty_comments() {
		
		// Both requests read the same "ID" extra but send it under different names: p_id here,
		// pat_id in initData.
		Intent intent = getIntent();
		String p_id = intent.getStringExtra("ID");

		RequestParams params = new RequestParams();
		params.addBodyParameter("p_id", p_id);
		HttpUtils http = new HttpUtils(3000);// 设置访问网络超时时间
		// s:POST一般需要携带一个请求实体;
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_COMMENTS, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final String result_pl = responseInfo.result;
						System.out.println("评论显示list: 改——"+ result_pl);
						// The callback runs on the main thread, so initPartyComments may set the
						// adapter directly.
						initPartyComments(result_pl);

					}

					// Nothing is shown on failure, and the comment list keeps no adapter.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
		
	}

	/*
	 * 网络请求
	 */
	private void initData() {
		Intent intent = getIntent();
		String pat_id = intent.getStringExtra("ID");
		
		/*
		 * xutil 实例化网络请求类 ：参考动态
		 */
		RequestParams params = new RequestParams();// 你传递的参数封装
		// The participant endpoint expects the id under pat_id.
		params.addBodyParameter("pat_id", pat_id);
		// 实例化网络请求客户端
		HttpUtils http = new HttpUtils(3000);// 设置访问网络超时时间
		// s:POST一般需要携带一个请求实体;
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final String result = responseInfo.result;
						System.out.println("解析后的内容：互动数据活取："+ result);
						// Called on the main thread, so parseJson may touch the views.
						parseJson(result);
						
					}


					// On failure the list, both images and the back button stay as the layout
					// declares them.
					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});

	}
	private void initView() {
		initTitle();
		lisview_P = (ListViewForScrollView) findViewById(R.id.lisview_P);
		interaction_activity = (ImageView) findViewById(R.id.interaction_activity);
		
		bg_path = (ImageView) findViewById(R.id.bg_path);
		
		lisv= (ListViewForScrollView) findViewById(R.id.lisv);
		
		edit = (EditText) findViewById(R.id.edit);
		btn_fs = (ImageView) findViewById(R.id.btn_fs);
		// The send and back views both route to onClick, which switches on the view id.
		btn_fs.setOnClickListener(this);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.back);
		left.setOnClickListener(this);
	}

	/**
	 * Decides by whether "data" maps to a bean, not by the status value. A JSONException returns
	 * before the images load.
	 */
	protected void parseJson(String result) {
		try {
			jsonObject = new JSONObject(result);
		
			String status = jsonObject.optString("status");// 网络请求数据～～～～～～～～～～～～～～～～～状态码

			// info is used only as the toast text when no bean is present.
			String info = jsonObject.optString("info");
			gson = new Gson();
			mHudList = new ArrayList<HUDBean>();
			String data = jsonObject.optString("data");
			mHUDBean = gson.fromJson(data, HUDBean.class);
			// 没有data（如活动已不存在）时显示服务器的提示
			if (mHUDBean == null) {
				T.showShort(InteractionActivity.this, info);
				return;
			}
			// When the goods list is null no adapter is set, but the two images and the back
			// button are still applied.
			ArrayList<HUDBean.List> list = mHUDBean.getGoods_list();
			mHudList.add(mHUDBean);
			System.out.println("解析后的内容：互动数据解析："+ mHUDBean);
			if (list != null) {
				InteractionAdapter adapter = new InteractionAdapter(InteractionActivity.this, list);
				lisview_P.setAdapter(adapter);
				adapter.notifyDataSetChanged();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		
		// This is reached only after a successful parse with data, so mHudList holds exactly the
		// one bean added above.
		String image = mHudList.get(0).getImg_path();
		// displayImage loads the URL asynchronously into the view.
		ImageLoader.getInstance().displayImage(image, interaction_activity);
			
		//活动左上角按钮样式
		left.setVisibility(View.VISIBLE);
		
	 //底部背景样式 
		String Bg_path = mHudList.get(0).getBg_path();
		ImageLoader.getInstance().displayImage(Bg_path, bg_path);
	
	}

	

	/**
	 * The comment response is mapped as a whole into PartyCommentsBean; only a non-null data list
	 * gets an adapter.
	 */
	private void initPartyComments(String result_pl) {
		Gson gson = new Gson();
		CommentsBean=gson.fromJson(result_pl, PartyCommentsBean.class); 
		dataList = CommentsBean.data;
		System.out.println("解析后的评论列表内容：===="+ dataList);
		if (dataList != null) {
			// A new adapter is built for each response, holding the same list object as the
			// activity's dataList field.
			PartyCommentlistAdapter adapter = new PartyCommentlistAdapter(dataList);
			lisv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		} 
	}
	/*
	 * 评论列表
	 */
	
	class PartyCommentlistAdapter extends BaseAdapter{
	
		private ArrayList<PartyCommentsBean.DataList> dataList;
		public PartyCommentlistAdapter(ArrayList<PartyCommentsBean.DataList> dataList) {
			this.dataList = dataList;
		}

        //第一层评论
		private CircularImageView img_touX_pl;//头像
		/**
		 * These view fields are shared by all rows and reassigned on every getView call, so
		 * afterwards they refer only to the most recently built row.
		 */
		private ImageView sex_pl;//性别
		private TextView nickname_pl;//名字
		private TextView pinglun;//一层评论内容
		private TextView time_pl;//一层评论时间
		
		@Override
		public int getCount() {
			System.out.println("dataList.size:===="+dataList.size());
		    // The adapter is only created when dataList is non-null, so size() here has a list to
		    // read.
		    return dataList.size();
		
		}

		@Override
		public Object getItem(int arg0) {
			System.out.println("dataList.get(arg0):==="+ String.valueOf(dataList.get(arg0)));
			return dataList.get(arg0);
			
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}

		/**
		 * Inflates a fresh row on each call and ignores convertView, then fills it from the bean
		 * at position.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			//一层评论
			View itemView_pl = View.inflate(InteractionActivity.this.getApplicationContext(), R.layout.commentlist_item, null);
		
           img_touX_pl = (CircularImageView) itemView_pl.findViewById(R.id.img_tou);
           sex_pl = (ImageView) itemView_pl.findViewById(R.id.sex);
           nickname_pl = (TextView) itemView_pl.findViewById(R.id.nickname_p);
           pinglun = (TextView) itemView_pl.findViewById(R.id.ping); 
           time_pl = (TextView) itemView_pl.findViewById(R.id.time_p);
           
        //评论内容
           nickname_pl.setText(dataList.get(position).getNickname());
           pinglun.setText(dataList.get(position).getContent());
          //评论时间
           time_pl.setText(dataList.get(position).getAddtime());
          //数据处理设置时间
           long time_l = Long.parseLong(dataList.get(position).getAddtime());
           // This replaces the raw addtime set just above. addtime must be a decimal count of
           // seconds, or parseLong throws NumberFormatException; "0" makes formatData return "",
           // so the row shows a single space.
           String time = formatData("yyyy-MM-dd", time_l);
           time_pl.setText(time+" ");
           
           //人物性别
            ImageLoader.getInstance().displayImage(dataList.get(position).getGender(), sex_pl);
          //头像             
            ImageLoader.getInstance().displayImage(dataList.get(position).getAvatar(), img_touX_pl);

			return itemView_pl;
		}
		

	}
	/**
	 * Treats timeStamp as seconds and multiplies it by 1000 for Date. A value of 0 returns ""
	 * instead of a formatted epoch. Example: 86400 becomes 86,400,000 ms, formatted in the default
	 * time zone with the given pattern.
	 */
	public static String formatData(String dataFormat, long timeStamp) {
		if (timeStamp == 0) {
			return "";
		}
		timeStamp = timeStamp * 1000;
		String result = "";
		// A new formatter is built on each call, using the default locale and time zone.
		SimpleDateFormat format = new SimpleDateFormat(dataFormat);
		result = format.format(new Date(timeStamp));
		return result;
	}
	/*
	 * 评论提交
	 */
	private void SquareReview(final String cont) {
		// Sends the comment under p_id, the same name that initParty_comments uses for this id.
		Intent intent = getIntent();
		String p_id = intent.getStringExtra("ID");
		//实例化xutil
		RequestParams params = new RequestParams();
		// uid and key come from the "configuration" preferences; absent entries are sent as empty
		// strings.
		SharedPreferences sp = getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		String key = sp.getString("key", "");
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("p_id", p_id);
		params.addBodyParameter("content", cont);
		params.addBodyParameter("key", key);
		
		HttpUtils utils = new HttpUtils(3000);
		utils.send(HttpRequest.HttpMethod.POST, GlobalConstants.SUBMIT_COMMENTS, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// Only transport failures reach this toast; server refusals come back
						// through onSuccess.
						T.showLong(getApplicationContext(), "获取失败，请查看网络");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final String result = responseInfo.result;
						System.out.println("评论网络接口回复数据++++++++++++"+ result);

						// Only status 1 counts as a posted comment and closes the screen; otherwise
						// the server's info is shown.
						try {
							JSONObject json = new JSONObject(result);
							if ("1".equals(json.optString("status"))) {
								// indata shows a toast and closes the screen, so the comment list
								// is not refetched here.
								indata();
							} else {
								T.showShort(getApplicationContext(), json.optString("info"));
							}
						} catch (JSONException e) {
							// An unparseable reply is only printed, with no toast.
							e.printStackTrace();
						}

					}
				});

	}
	/*
	 * 提交成功
	 */
	protected void indata() {
		// Shows the success toast and then finishes this activity.
		T.showLong(getApplicationContext(), "评论成功...");
		
		finish();
	}
	
	@Override
public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_fs:
			// The text is trimmed, so whitespace-only input counts as empty and is rejected below.
			String cont=edit.getText().toString().trim();
			
			   if(!TextUtils.isEmpty(cont)){
				   SquareReview(cont);
		     	} else{
		     		T.showShort(this, "内容不能为空");
                 }
			break;
		case R.id.back:
			finish();
			break;
		}
	}


	
}
