/*
 * Lists entries from Chat_mFriendBean.Data with avatar, gender icon and nickname, using the
 * chat_mblackname layout. getView ignores convertView and inflates a fresh row on every call.
 */
package com.solvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.domain.Chat_mFriendBean;

import java.util.ArrayList;

public class MyBlackNameAdapter extends BaseAdapter implements ListAdapter {
	private Context mContext;
	private ArrayList<Chat_mFriendBean.Data> data;
	/**
	 * These view fields are reassigned on every getView call, so they only point at the last row
	 * built.
	 */
	private CircularImageView mFriend_TouX;
	private ImageView mFriend_Sex;
	private TextView mFriend_nickname;

	public MyBlackNameAdapter(Context mContext,
			ArrayList<Chat_mFriendBean.Data> mFData) {
		this.mContext = mContext;
		this.data = mFData;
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
		// Since a fresh view is inflated each time, no holder or tag is needed to find the child
		// views again.
		View view = View.inflate(mContext, R.layout.chat_mblackname, null);
		mFriend_TouX = (CircularImageView) view.findViewById(R.id.img_MF_TouX);
		mFriend_Sex = (ImageView) view.findViewById(R.id.img_mfSex);
		mFriend_nickname = (TextView) view.findViewById(R.id.TV_MF_nickname);
		ImageLoader.getInstance().displayImage(data.get(position).getAvatar(),
				mFriend_TouX);
		
		// gender must parse as an integer or NumberFormatException is thrown. Any nonzero value,
		// such as 1 or 2, picks haogirl as the background; only 0 picks haoboy.
		int gender = Integer.parseInt(data.get(position).getGender());
		if (gender != 0) {
			mFriend_Sex.setBackgroundResource(R.drawable.haogirl);
		} else {
			mFriend_Sex.setBackgroundResource(R.drawable.haoboy);
		}
		mFriend_nickname.setText(data.get(position).getNickname());
		return view;
	}

}
