/*
 * Shows pending friend requests as list rows, each with an avatar, a gender icon, a nickname and
 * two buttons that answer the request. The constructor reads uid and key from the private
 * "configuration" preferences once. getView binds a row and wires both buttons to addFriend, which
 * posts the answer with those credentials. When the server's status comes back, the tapped row's
 * buttons are swapped for a status text. The row View is passed along so the asynchronous callback
 * changes the row that was tapped, not whichever row getView built last.
 */
package com.solvaro.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.domain.Chat_mFriendBeanRest;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFriendRestAdapter extends BaseAdapter implements ListAdapter {

	private Context mContext;
	private ArrayList<Chat_mFriendBeanRest.Data> data;
	private CircularImageView mFriend_TouX;
	private ImageView mFriend_Sex;
	private TextView mFriend_nickname;
	private Button mF_jujue;
	private Button mF_tongyi;
	private String uid;
	private String key;
	private String sjid;
	private TextView tv_lookstate;

	public MyFriendRestAdapter(Context mContext,
			ArrayList<Chat_mFriendBeanRest.Data> mData) {
		this.mContext = mContext;
		this.data = mData;
		SharedPreferences sp = mContext.getSharedPreferences("configuration",
				Context.MODE_PRIVATE);
		// Missing entries default to empty strings, and the values are kept for the adapter's
		// lifetime, so later changes to the preferences are not seen by requests from this
		// instance.
		uid = sp.getString("uid", "");
		key = sp.getString("key", "");
	
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, and the widget fields are reassigned to that row
		// each time; the buttons pass their own row on, so the answer changes the tapped row.
		View view = View.inflate(mContext, R.layout.chat_mfriendrest, null);
		mFriend_TouX = (CircularImageView) view
				.findViewById(R.id.img_MF_TouX);
		mFriend_Sex = (ImageView) view.findViewById(R.id.img_mfSex);
		mFriend_nickname = (TextView)view.findViewById(R.id.TV_MF_nickname);
		mF_jujue = (Button) view.findViewById(R.id.mF_jujue);
		mF_tongyi= (Button)view.findViewById(R.id.mF_tongyi);
		tv_lookstate = (TextView)view.findViewById(R.id.tv_lookstate);
		
		 ImageLoader.getInstance().displayImage(data.get(position).getAvatar(), mFriend_TouX);

		// Same gender rule as the plain friend list: a non-integer throws, 0 gives haoboy and
		// anything else gives haogirl.
		int gender = Integer.parseInt(data.get(position).getGender());
		if (gender != 0) {
			mFriend_Sex.setBackgroundResource(R.drawable.haogirl);
		} else {
			mFriend_Sex.setBackgroundResource(R.drawable.haoboy);
		}
		mFriend_nickname.setText(data.get(position).getNickname());
		sjid = data.get(position).getId();
		// Keep this row's id; the field is overwritten by later rows
		final String rowSjid = sjid;

		// The reject button sends state "0" and the agree button below sends "1"; both use the id
		// captured for this row.
		mF_jujue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFriend(rowSjid,"0", view);
				
			}
		});
		
		mF_tongyi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addFriend(rowSjid,"1", view);
			}
		});
		
		
		return view;
	}
	
	/**
	 * Builds a form-encoded POST with fid, state, key and uid and sends it with a new HttpUtils
	 * each time. The callback runs later, so row must be the View that holds the buttons to
	 * update.
	 */
	protected void addFriend(String sjid, final String state, final View row) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("fid", sjid);
		params.addBodyParameter("state",state);
		params.addBodyParameter("key", key);
		params.addBodyParameter("uid", uid);
			
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.COMMON_FRIENDS_AGREE, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("我的好友 获取网络数据：" + result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							// A status that is missing or not an integer makes parseInt throw
							// NumberFormatException, caught below and ignored like status values
							// other than 0, 1 and 2.
							String status = jsonObject.optString("status");
							int state = Integer.parseInt(status);
							// Widgets are looked up in the passed row rather than read from the
							// adapter's fields, which by now may belong to another row.
							Button mF_jujue = (Button) row.findViewById(R.id.mF_jujue);
							Button mF_tongyi = (Button) row.findViewById(R.id.mF_tongyi);
							TextView tv_lookstate = (TextView) row.findViewById(R.id.tv_lookstate);
							// Status 0 only shows a toast and leaves the buttons usable. Statuses
							// 1 and 2 hide both buttons and show tv_lookstate with the agreed or
							// refused text, so the answered row no longer offers the buttons.
							if (state == 0) {
								T.showShort(mContext, "操作有误");
							}
							if (state == 1) {
								T.showShort(mContext, "同意添加");
								mF_jujue.setVisibility(View.GONE);
								mF_tongyi.setVisibility(View.GONE);
								tv_lookstate.setVisibility(View.VISIBLE);
								tv_lookstate.setText("已经同意添加好友");
							}
							if (state == 2) {
								T.showShort(mContext, "拒绝添加");
								mF_jujue.setVisibility(View.GONE);
								mF_tongyi.setVisibility(View.GONE);
								tv_lookstate.setVisibility(View.VISIBLE);
								tv_lookstate.setText("已经拒绝添加");
							}

						} catch (JSONException | NumberFormatException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(mContext, "网络问题,过会再试试吧！",
								Toast.LENGTH_SHORT).show();

					}
				});
		
	}
}
