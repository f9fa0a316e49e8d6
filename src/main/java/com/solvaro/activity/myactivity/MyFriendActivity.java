/*
 * Shows the user's friends, pending friend requests and blacklist as three collapsible sections,
 * and each section loads its rows from the server when it is opened. A click on a section header
 * toggles its list and arrow icon. Opening a section posts the stored uid to that section's
 * endpoint. The callback checks the reply's status, then Gson maps the body into beans for that
 * section's adapter. Only the friend list keeps its rows in a field, so a tapped row can be turned
 * into a FriendInfoBean and handed to ChatUIActivity.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solvaro.R;
import com.solvaro.activity.ChatUIActivity;
import com.solvaro.adapter.MyBlackNameAdapter;
import com.solvaro.adapter.MyFriendAdapter;
import com.solvaro.adapter.MyFriendRestAdapter;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.domain.Chat_mFriendBean;
import com.solvaro.domain.Chat_mFriendBeanRest;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendActivity extends Activity implements View.OnClickListener {
	/**
	 * Rows of the friend list, replaced on each successful friend load and read by the row click
	 * listener; null until the first such load.
	 */
	private ArrayList<Chat_mFriendBean.Data> mFData;
	/**
	 * Rows of the friend-request list, replaced on each successful request load.
	 */
	private ArrayList<Chat_mFriendBeanRest.Data> mData;
	private RelativeLayout mFriendR;
	private RelativeLayout mFriend;
	private RelativeLayout mHeimingdan;
	private ListViewForScrollView list_mFriendR;
	private ListViewForScrollView list_Friend;
	private ListViewForScrollView list_mHeimingdan;
	private TextView titleName;
	private Button left;
	/**
	 * Arrow icons beside the three section headers, in the order requests, friends, blacklist;
	 * each shows jiantou_s while its list is open and jiantou_x while it is closed.
	 */
	private ImageView mImgJianT1;
	private ImageView mImgJianT2;
	private ImageView mImgJianT3;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView adds content, otherwise
		// Android throws an AndroidRuntimeException.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_haoyou);
		
		// initData runs before initView, so it cannot rely on any view field, since these are
		// still null at that point.
		initData();
		initView();
	}

	private void initView() {
		mFriendR = (RelativeLayout) findViewById(R.id.Rl_FriendR);
		mFriendR.setOnClickListener(this);
		mFriend = (RelativeLayout) findViewById(R.id.Rl_Friend);
		mFriend.setOnClickListener(this);
		mHeimingdan = (RelativeLayout) findViewById(R.id.Rl_Heimingdan);
		mHeimingdan.setOnClickListener(this);
		
		list_mFriendR = (ListViewForScrollView) findViewById(R.id.list_mFriendR);
		list_Friend = (ListViewForScrollView) findViewById(R.id.list_Friend);
		list_mHeimingdan = (ListViewForScrollView) findViewById(R.id.list_mHeimingdan);
		
		mImgJianT1 = (ImageView) findViewById(R.id.img_JianT1);
		mImgJianT2 = (ImageView) findViewById(R.id.img_JianT2);
		mImgJianT3 = (ImageView) findViewById(R.id.img_JianT3);
		
		initTitle();
	}

	private void initTitle() {
		left = (Button) this.findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) this.findViewById(R.id.titleMiddle);
		titleName.setText("我的好友");
	}

	private void initData() {
		getDataFromServer();
	}

	private void getDataFromServer() {
	}

	@Override
	public void onClick(View v) {
		// The uid is read again on every click, so a value stored after this screen opened is
		// still picked up; if none is stored, the empty default is sent as it is.
		SharedPreferences sp = getSharedPreferences(
				"configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		
		switch (v.getId()) {
		case R.id.Rl_FriendR:
			
			// A list's visibility is the section's only open or closed state: a GONE list is shown
			// and fetched again, so every reopening sends a new request and rebuilds the adapter,
			// while closing only hides the rows without clearing them.
			if(list_mFriendR.getVisibility()==View.GONE){
				list_mFriendR.setVisibility(View.VISIBLE);
				getDataFromFRIENDRest(uid);
				mImgJianT1.setBackgroundResource(R.drawable.jiantou_s);
			}else {
				list_mFriendR.setVisibility(View.GONE);
				mImgJianT1.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;

		case R.id.Rl_Friend:
			if(list_Friend.getVisibility()==View.GONE){
				list_Friend.setVisibility(View.VISIBLE);
				getDataFromMFRIEND(uid);
				mImgJianT2.setBackgroundResource(R.drawable.jiantou_s);
			}else {
				list_Friend.setVisibility(View.GONE);
				mImgJianT2.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
			
		case R.id.Rl_Heimingdan:
			if(list_mHeimingdan.getVisibility()==View.GONE){
				list_mHeimingdan.setVisibility(View.VISIBLE);
				getDataFromHEIMINGDAN(uid);
				mImgJianT3.setBackgroundResource(R.drawable.jiantou_s);
			}else {
				list_mHeimingdan.setVisibility(View.GONE);
				mImgJianT3.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		default:
			break;
		}
	}
	
	/*
	 * 获取黑名单信息
	 */
	private void getDataFromHEIMINGDAN(final String uid){
		// Sends uid as a POST body field; the callback comes later, after the user may have closed
		// the section again, and it still replaces the adapter.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.COMMON_FRIENDS_BLACKLIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("我的好友 获取网络数据："+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String status = jsonObject.optString("status");
							// optString gives an empty string when status is absent, and
							// Integer.parseInt then throws NumberFormatException, which leaves
							// onSuccess because only JSONException is caught; status 0 shows a
							// toast, and any other number, such as 1, passes the whole body to the
							// parser.
							int s = Integer.parseInt(status);
							if(s==0){
								T.showShort(MyFriendActivity.this, "暂无好友请求");
							}else {
								parseJsonmMblack(result,uid);
							}
							
						} catch (JSONException e) {
							// A body that is not a JSON object ends up here and is only logged;
							// the list keeps whatever adapter it had before.
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						// Network or HTTP failures only show a toast; the section stays open,
						// either empty or with its earlier rows.
						Toast.makeText(MyFriendActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/*
	 * 获取好友请求
	 */
	private void getDataFromFRIENDRest(final String uid){
		// Same request shape as the blacklist fetch, sent to the friend-request endpoint instead.
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.COMMON_FRIENDS_AGREE_LIST, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("我的好友 获取网络数据："+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String status = jsonObject.optString("status");
							int s = Integer.parseInt(status);
							if(s==0){
								T.showShort(MyFriendActivity.this, "暂无好友请求");
							}else {
								parseJsonmMFriendRest(result,uid);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MyFriendActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();
					}
				});
	}
	
	/*
	 * 获取好友信息
	 */
	private void getDataFromMFRIEND(final String uid){
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils httpUtils = new HttpUtils();
		// Sends to the friend endpoint; on a non-zero status the rows go to parseJsonmMFriend,
		// which also connects row clicks to the chat screen.
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_MFRIEND_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("我的好友 获取网络数据："+result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							String status = jsonObject.optString("status");
							int s = Integer.parseInt(status);
							if(s==0){
								T.showShort(MyFriendActivity.this, "暂无好友");
							}else {
								parseJsonmMFriend(result,uid);
							}
							
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(MyFriendActivity.this, "网络问题,过会再试试吧！", Toast.LENGTH_SHORT).show();
					}
				});
	}

	/**
	 * 我的好友
	 */
	protected void parseJsonmMFriend(String result,final String uid) {
		Gson gson = new Gson();
		// The whole body is mapped onto Chat_mFriendBean, and its data list then feeds both the
		// adapter and the click handler.
		Chat_mFriendBean mFriendBean = gson.fromJson(result,
				Chat_mFriendBean.class);
		// Kept in a field so the item-click listener indexes the same list the adapter shows.
		// The click position maps straight into it.
		mFData = mFriendBean.data;
		list_Friend.setAdapter(new MyFriendAdapter(MyFriendActivity.this, mFData));
		// The listener is registered again on every load and reads mFData at click time, so a
		// click position indexes the same list the adapter was last given.
		list_Friend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				String nikeName = mFData.get(position).getNickname();
				FriendInfoBean info = new FriendInfoBean();
				String to_id = mFData.get(position).getTo_id();
				String from_id = mFData.get(position).getFrom_id();
				// the chat partner is whichever side of the friendship is not the current user
				if(!uid.equals(to_id)){
					info.setTo_id(to_id);
				}else if(!uid.equals(from_id)){
		            info.setTo_id(from_id);
				}
	            // The bean carries the current user's id together with the partner's nickname and
	            // avatar from the tapped row.
	            info.setId(uid);
	            info.setNikename(mFData.get(position).getNickname());
	            info.setAvatar(mFData.get(position).getAvatar());
				Bundle mBundle = new Bundle();
				// The bean is stored as a Serializable extra under the key friend_info, and the
				// receiving screen has to read that same key.
				mBundle.putSerializable("friend_info", info);
				AsyncTaskUtil.getInstance().startActivity(MyFriendActivity.this, ChatUIActivity.class, null, mBundle);
			}
		});
	}
	
	/**
	 * 我的好友 好友请求
	 */
	protected void parseJsonmMFriendRest(String result,String uid) {
		Gson gson = new Gson();
		Chat_mFriendBeanRest friendRest = gson.fromJson(result,Chat_mFriendBeanRest.class);
		// Request rows get no click listener; mData is kept only as the source the adapter shows.
		mData = friendRest.getData();
		list_mFriendR.setAdapter(new MyFriendRestAdapter(MyFriendActivity.this, mData));
	}
	
	/**
	 * 黑名单
	 */
	protected void parseJsonmMblack(String result,String uid) {
		Gson gson = new Gson();
		Chat_mFriendBean mFriendBean = gson.fromJson(result,
				Chat_mFriendBean.class);
		// Blacklist rows use the same bean type as friends but stay in a local variable, since no
		// later click handling reads them.
		ArrayList<Chat_mFriendBean.Data> blackData = mFriendBean.data;
		list_mHeimingdan.setAdapter(new MyBlackNameAdapter(MyFriendActivity.this, blackData));
	}
}
