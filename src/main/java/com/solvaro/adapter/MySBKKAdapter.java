/*
 * Binds nearby-user records into rows with an avatar, a gender icon, a nickname, a distance line
 * and a province-city line. The ChatActivity passed in serves as the context for inflation. Every
 * getView call inflates a new row whose widgets are stored in the fields.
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
import com.solvaro.activity.ChatActivity;
import com.solvaro.domain.Chat_SBKKBean;

import java.util.ArrayList;

public class MySBKKAdapter extends BaseAdapter implements ListAdapter {

	private Context mContext;
	private ChatActivity mActivity;
	private ArrayList<Chat_SBKKBean.Data> data;

	public MySBKKAdapter(ChatActivity chatActivity,
			ArrayList<Chat_SBKKBean.Data> mSBKKData) {
		this.mActivity = chatActivity;
		this.data = mSBKKData;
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

	private CircularImageView mSBKK_TouX;
	private ImageView mSBKK_Sex;
	private TextView mSBKK_nickname;
	private TextView mSBKK_juli;
	private TextView mSBKK_dizhi;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(mActivity, R.layout.chat_suibiankankan, null);
		mSBKK_TouX = (CircularImageView) view.findViewById(R.id.img_SBKK_TouX);
		mSBKK_Sex = (ImageView) view.findViewById(R.id.img_SBKK_sex);
		mSBKK_nickname = (TextView) view.findViewById(R.id.TV_SBKK_nickname);
		mSBKK_juli = (TextView) view.findViewById(R.id.TV_SBKK_juli);
		mSBKK_dizhi = (TextView) view.findViewById(R.id.TV_SBKK_dizhi);
		
		 ImageLoader.getInstance().displayImage(data.get(position).getAvatar(), mSBKK_TouX);

		// A gender that is not an integer string throws NumberFormatException; 0 shows haoboy and
		// any other number shows haogirl.
		int gender = Integer.parseInt(data.get(position).getGender());
		if (gender != 0) {
			mSBKK_Sex.setBackgroundResource(R.drawable.haogirl);
		} else {
			mSBKK_Sex.setBackgroundResource(R.drawable.haoboy);
		}
		mSBKK_nickname.setText(data.get(position).getNickname());
		// Distance is the record's jl value followed by a fixed suffix. The address joins province
		// and city with a hyphen, so province "A" and city "B" give "A-B"; a null part prints as
		// "null".
		mSBKK_juli.setText(data.get(position).getJl() +"米之内");
		mSBKK_dizhi.setText(data.get(position).getProvince()+"-"+data.get(position).getCity());
		
		return view;
	}
}
