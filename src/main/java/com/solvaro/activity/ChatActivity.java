/*
 * Shows a page of collapsible lists of other users, each opened or closed by tapping its header
 * row, and opens a chat page when a row is tapped. Opening some lists sends a POST with the user
 * id stored in the "configuration" preferences. The JSON reply is parsed with Gson and bound to an
 * adapter. A row tap builds a FriendInfoBean and starts ChatUIActivity with it under the key
 * "friend_info". Whether a list is open is held only in its visibility, and the last list starts
 * open and loaded.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.solvaro.adapter.MyBCSHAdapter;
import com.solvaro.adapter.MyFriendAdapter;
import com.solvaro.adapter.MySBKKAdapter;
import com.solvaro.adapter.MyTXLAdapter;
import com.solvaro.adapter.MyZAJXAdapter;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.domain.Chat_SBKKBean;
import com.solvaro.domain.Chat_mFriendBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 聊天室
 */
public class ChatActivity extends Activity implements OnClickListener {
	
	private Context context;
	// 标题
	private Button left;
	private TextView titleName;
	
	// ListView隐藏菜单
	// 赞我精选
	private ListViewForScrollView mList_ZAJX;
	// 我的群
	private ListViewForScrollView mList_mQun;
	// 我的好友
	private ListViewForScrollView mList_mfried;
	// 彼此送花
	private ListViewForScrollView mList_BCSH;
	// 谁看过我
	private ListViewForScrollView mList_SKGW;
	// 通讯录
	private ListViewForScrollView mList_TXL;
	// 随便看看
	private ListViewForScrollView mList_SBKK;
	// 随便看看按钮
	private View mSuiBianKK;
	// 通讯录按钮
	private View mTongXunL;

	// 按钮
	private RelativeLayout mZAJinXin;
	private RelativeLayout mQun;
	private RelativeLayout mFriend;
	private RelativeLayout mSongHua;
	private RelativeLayout mSKGWo;
	// 箭头
	private ImageView mImgJianT;
	private ImageView mImgJianT_01;
	private ImageView mImgJianT_02;
	private ImageView mImgJianT_03;
	private ImageView mImgJianT_04;
	private ImageView mImgJianT_05;
	private ImageView mImgJianT_06;
	private ImageView mImgJianT_07;

	/**
	 * Rows of the friends list, replaced on each successful friends reply; the item click listener
	 * reads this list by position, so it must be the same list the bound adapter was built from.
	 */
	private static ArrayList<Chat_mFriendBean.Data> mFData;
	/**
	 * Rows of the who-viewed-me list, read by position in its click listener just as the friends
	 * rows are.
	 */
	private ArrayList<Chat_mFriendBean.Data> mSKGWData;// 谁看过我
	/**
	 * Rows of the browse list, set by parseJsonSBKK and read by position when a row is tapped.
	 */
	private ArrayList<Chat_SBKKBean.Data> mSBKKData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature has to be requested before setContentView, or Android throws when
		// content is added first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_liaotian);

		// initView must run before initData, because initData uses mList_SBKK and mImgJianT_07,
		// which only initView assigns.
		initView();
		initData();
	}

	/**
	 * Binds the seven header rows ll_fu_1 to ll_fu_7, their lists and their arrow icons; all seven
	 * headers send clicks to this activity's onClick.
	 */
	private void initView() {
		initTitle();
		// 按钮
		mZAJinXin = (RelativeLayout) findViewById(R.id.ll_fu_1);
		mQun = (RelativeLayout) findViewById(R.id.ll_fu_2);
		mFriend = (RelativeLayout) findViewById(R.id.ll_fu_3);
		mSongHua = (RelativeLayout) findViewById(R.id.ll_fu_4);
		mSKGWo = (RelativeLayout) findViewById(R.id.ll_fu_5);
		mTongXunL = findViewById(R.id.ll_fu_6);
		mSuiBianKK = findViewById(R.id.ll_fu_7);
		// ListView隐藏菜单
		mList_ZAJX = (ListViewForScrollView) findViewById(R.id.list_ZAJX);
		mList_mQun = (ListViewForScrollView) findViewById(R.id.list_mQun);
		mList_mfried = (ListViewForScrollView) findViewById(R.id.list_mfried);
		mList_BCSH = (ListViewForScrollView) findViewById(R.id.list_BCSH);
		mList_SKGW = (ListViewForScrollView) findViewById(R.id.list_SKGW);
		mList_TXL = (ListViewForScrollView) findViewById(R.id.list_TXL);
		mList_SBKK = (ListViewForScrollView) findViewById(R.id.list_SBKK);
		// 箭头
		mImgJianT_01 = (ImageView) findViewById(R.id.img_JianT_01);
		mImgJianT_02 = (ImageView) findViewById(R.id.img_JianT_02);
		mImgJianT_03 = (ImageView) findViewById(R.id.img_JianT_03);
		mImgJianT_04 = (ImageView) findViewById(R.id.img_JianT_04);
		mImgJianT_05 = (ImageView) findViewById(R.id.img_JianT_05);
		mImgJianT_06 = (ImageView) findViewById(R.id.img_JianT_06);
		mImgJianT_07 = (ImageView) findViewById(R.id.img_JianT_07);

		mZAJinXin.setOnClickListener(this);
		mQun.setOnClickListener(this);
		mFriend.setOnClickListener(this);
		mSongHua.setOnClickListener(this);
		mSKGWo.setOnClickListener(this);
		mTongXunL.setOnClickListener(this);
		mSuiBianKK.setOnClickListener(this);
	}

	/**
	 * Uses the shared title bar: the left button closes this page and the middle text sets the
	 * title.
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("聊天室");
	}

	/**
	 * Opens the last list at start, loads it and points its arrow up, so the first tap on its
	 * header takes the closing branch in onClick.
	 */
	private void initData() {
		//默认情况下，随便看看展开
		mList_SBKK.setVisibility(View.VISIBLE);
		
		getDataFromSBKK();
		mImgJianT_07.setBackgroundResource(R.drawable.jiantou_s);
	}

	// 未连接
	private void getDataFromZAJX() {

	}

	// 未连接
	private void getDataFromMQUN() {

	}

	/**
	 * Reads the stored uid, which is an empty string if none is saved, posts it, and checks the
	 * reply's status before parsing the list.
	 */
	private void getDataFromFRIEND() {
		SharedPreferences sp = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		final String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_MFRIEND_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("我的好友 获取网络数据："
								+ result);
						JSONObject js;
						try {
							js = new JSONObject(result);
							// 判断是否有好友, 0为无
							String status = js.optString("status");
							// The status string is read as an integer: 0 shows the no-friends
							// toast, and any other number passes the whole raw reply to
							// parseJsonmFriend; for example {"status":"0"} only shows the toast.
							int statusInt = Integer.parseInt(status);
							if (statusInt == 0) {
								// 提示暂无好友
								T.showShort(ChatActivity.this, "暂无好友");
							} else {
								parseJsonmFriend(result, uid);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} 

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Maps the reply onto Chat_mFriendBean; its data list becomes both the adapter's source and
	 * the lookup for row taps.
	 */
	protected void parseJsonmFriend(String result, final String uid) {
		Gson gson = new Gson();
		Chat_mFriendBean mFriendBean = gson.fromJson(result,
				Chat_mFriendBean.class);

		mFData = mFriendBean.data;
		mList_mfried.setAdapter(new MyFriendAdapter(ChatActivity.this, mFData));
		mList_mfried.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String nikename = mFData.get(position).getNickname();
				FriendInfoBean info = new FriendInfoBean();

				String to_idFJ = mFData.get(position).getTo_id();
				String from_idFJ = mFData.get(position).getFrom_id();

				// A row holds both ends of a relation, so the chat peer is the end that is not the
				// current user: with uid "7", to_id "7" and from_id "12", the peer becomes "12";
				// if both equal uid, no peer id is set.
				if (!uid.equals(to_idFJ)) {

					info.setTo_id(to_idFJ);

				} else if (!uid.equals(from_idFJ)) {

					info.setTo_id(from_idFJ);

				}

				// The current user's id goes into id and the peer's details into the other fields
				// before the bean is handed to ChatUIActivity.
				info.setId(uid);
				info.setNikename(mFData.get(position).getNickname());
				info.setAvatar(mFData.get(position).getAvatar());

				Bundle bundle = new Bundle();
				bundle.putSerializable("friend_info", info);
				AsyncTaskUtil.getInstance().startActivity(ChatActivity.this,
						ChatUIActivity.class, null, bundle);
			}
		});

	}

	/**
	 * Unlike the friends list, there is no status check here: the reply is parsed straight into
	 * Chat_mFriendBean, and no row click listener is attached.
	 */
	private void getDataFromBCSH() {
		SharedPreferences sp = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_BCSH_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("彼此送花 获取网络数据  ："
								+ result);
						// 与我的好友同样的行：昵称、头像、性别
						Chat_mFriendBean bean = new Gson().fromJson(result, Chat_mFriendBean.class);
						// Replaces the placeholder MyBCSHAdapter that onClick set just before this
						// request.
						mList_BCSH.setAdapter(new MyFriendAdapter(ChatActivity.this, bean.data));
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Takes the uid from the caller, which onClick reads from preferences, instead of reading
	 * preferences itself.
	 */
	private void getDataFromSKGW(final String uid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_SKGW_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("谁看过我 获取网络数据  ："
								+ result);
						JSONObject js;
						try {
							js = new JSONObject(result);
							// 判断是否有人看我, 0为无
							String status = js.optString("status");
							// Same status rule as the friends list: 0 shows a nobody-visited
							// toast, and any other number parses the reply.
							int statusInt = Integer.parseInt(status);
							if (statusInt == 0) {
								// 提示无人观光
								T.showShort(ChatActivity.this, "无人观光");
							} else {
								parseJsonSKGW(result, uid);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Works like parseJsonmFriend but fills mSKGWData, and picks the peer id by the same
	 * to_id/from_id rule.
	 */
	protected void parseJsonSKGW(String result, final String uid) {
		Gson gson = new Gson();
		Chat_mFriendBean mFriendBean = gson.fromJson(result,
				Chat_mFriendBean.class);

		mSKGWData = mFriendBean.data;
		mList_SKGW.setAdapter(new MyFriendAdapter(ChatActivity.this, mSKGWData));
		mList_SKGW.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				String nikename = mSKGWData.get(position).getNickname();
				FriendInfoBean info = new FriendInfoBean();

				String to_idFJ = mSKGWData.get(position).getTo_id();
				String from_idFJ = mSKGWData.get(position).getFrom_id();

				// The peer is whichever end differs from the current user, checking to_id first.
				if (!uid.equals(to_idFJ)) {

					info.setTo_id(to_idFJ);

				} else if (!uid.equals(from_idFJ)) {

					info.setTo_id(from_idFJ);

				}

				info.setId(uid);
				info.setNikename(mSKGWData.get(position).getNickname());
				info.setAvatar(mSKGWData.get(position).getAvatar());

				Bundle bundle = new Bundle();
				bundle.putSerializable("friend_info", info);
				AsyncTaskUtil.getInstance().startActivity(ChatActivity.this,
						ChatUIActivity.class, null, bundle);

			}
		});

	}

	// 未连接
	private void getDataFromTXL() {

	}

	/**
	 * Has no status check and is called both at start and on every reopen, so each time the list
	 * opens it loads again.
	 */
	private void getDataFromSBKK() {
		SharedPreferences sp = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		final String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid",uid);
		HttpUtils hu = new HttpUtils();
		hu.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_SBKK_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("随便看看 获取网络数据  ："
								+ result);
						parseJsonSBKK(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
					}
				});
	}

	/**
	 * Browse rows are other users themselves, so a row's uid is the peer id directly, with no
	 * to_id/from_id choice.
	 */
	protected void parseJsonSBKK(String result) {
		Gson gson = new Gson();
		Chat_SBKKBean mSBKKBean = gson.fromJson(result, Chat_SBKKBean.class);

		mSBKKData = mSBKKBean.data;
		SharedPreferences sp = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		// The current user's id is read once here and captured by the click listener below.
		final String uid = sp.getString("uid", "");
		
		mList_SBKK.setAdapter(new MySBKKAdapter(ChatActivity.this, mSBKKData));
		mList_SBKK.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String to_id = mSBKKData.get(position).getUid();
				Bundle bundle = new Bundle();
				FriendInfoBean infoBean = new FriendInfoBean();
				infoBean.setTo_id(to_id);// 对方的uid
				infoBean.setNikename(mSBKKData.get(position).getNickname());// 对方的昵称
				infoBean.setAvatar(mSBKKData.get(position).getAvatar());// 对方的头像
				infoBean.setId(uid);// 自己的id
				bundle.putSerializable("friend_info", infoBean);

				AsyncTaskUtil.getInstance().startActivity(ChatActivity.this,
						ChatUIActivity.class, null, bundle);

			}
		});

	}

	/**
	 * Each header toggles its list by checking for GONE. Any other visibility counts as open and
	 * closes the list. Opening sets the jiantou_s arrow and closing sets jiantou_x. u_id is read
	 * on every click.
	 */
	@Override
	public void onClick(View v) {
		
		SharedPreferences sp = this.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		final String u_id = sp.getString("uid", "");
		switch (v.getId()) {

		case R.id.ll_fu_1:
			// 控制隐藏显示list
			if (mList_ZAJX.getVisibility() == View.GONE) {
				mList_ZAJX.setVisibility(View.VISIBLE);
				// Opening this list sets a new local adapter each time and makes no request.
				mList_ZAJX.setAdapter(new MyZAJXAdapter(ChatActivity.this));
				mImgJianT_01.setBackgroundResource(R.drawable.jiantou_s);

			} else {
				mList_ZAJX.setVisibility(View.GONE);
				mImgJianT_01.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		case R.id.ll_fu_2:
			// This header only shows a not-yet-available toast; it has no list to toggle.
			Toast.makeText(getApplicationContext(), "群聊功能暂未开通，敬请期待！", Toast.LENGTH_SHORT).show();
			break;
		case R.id.ll_fu_3:
			// 控制隐藏显示list
			if (mList_mfried.getVisibility() == View.GONE) {
				mList_mfried.setVisibility(View.VISIBLE);
				// The list is shown before the request returns, so it keeps its old rows, or none,
				// until the reply arrives.
				getDataFromFRIEND();
				mImgJianT_03.setBackgroundResource(R.drawable.jiantou_s);
			} else {
				mList_mfried.setVisibility(View.GONE);
				mImgJianT_03.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		case R.id.ll_fu_4:
			// 控制隐藏显示list
			if (mList_BCSH.getVisibility() == View.GONE) {
				mList_BCSH.setVisibility(View.VISIBLE);
				// A placeholder adapter is set first so the list has content, then getDataFromBCSH
				// replaces it when the reply arrives.
				mList_BCSH.setAdapter(new MyBCSHAdapter(ChatActivity.this));
				getDataFromBCSH();
				mImgJianT_04.setBackgroundResource(R.drawable.jiantou_s);

			} else {
				mList_BCSH.setVisibility(View.GONE);
				mImgJianT_04.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		case R.id.ll_fu_5:
			// 控制隐藏显示list
			if (mList_SKGW.getVisibility() == View.GONE) {
				mList_SKGW.setVisibility(View.VISIBLE);
				// Only this case uses u_id, passing it into the request.
				getDataFromSKGW(u_id);
				mImgJianT_05.setBackgroundResource(R.drawable.jiantou_s);
			} else {
				mList_SKGW.setVisibility(View.GONE);
				mImgJianT_05.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		case R.id.ll_fu_6:
			// 控制隐藏显示list
			if (mList_TXL.getVisibility() == View.GONE) {
				mList_TXL.setVisibility(View.VISIBLE);
				// Like the first list, this one is filled by a local adapter with no request.
				mList_TXL.setAdapter(new MyTXLAdapter(ChatActivity.this));
				mImgJianT_06.setBackgroundResource(R.drawable.jiantou_s);
			} else {
				mList_TXL.setVisibility(View.GONE);
				mImgJianT_06.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		case R.id.ll_fu_7:
			// 控制隐藏显示list
			if (mList_SBKK.getVisibility() == View.GONE) {
				mList_SBKK.setVisibility(View.VISIBLE);
				// Reopening reloads from the server, since getDataFromSBKK is called on every
				// open.
				getDataFromSBKK();
				mImgJianT_07.setBackgroundResource(R.drawable.jiantou_s);
			} else {
				mList_SBKK.setVisibility(View.GONE);
				mImgJianT_07.setBackgroundResource(R.drawable.jiantou_x);
			}
			break;
		}

	}
}
