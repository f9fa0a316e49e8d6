/*
 * Lists comments as rows with a round avatar, a nickname, the content and a date. A null list is
 * allowed and reads as empty for getCount and getItem. getList hands back the same list instance,
 * so callers can change it before notifying. getView recycles convertView with a Holder kept in
 * the view's tag, so each row's widgets are looked up once.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.domain.Data;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.Utils;
import com.solvaro.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class SquareCommentsAdapter extends BaseAdapter{

	private Activity mActivity;
	/**
	 * Holds the item of the most recently bound row; getView reassigns it on every call.
	 */
	private Data photoBean;
	private ArrayList<Data> mArticleInfos;
	

	public SquareCommentsAdapter(Activity activity,
			ArrayList<Data> tocaoInfos) {
		mActivity = activity;
		mArticleInfos = tocaoInfos;
	}

	public List<Data> getList() {
		return mArticleInfos;
	}

	@Override
	public int getCount() {
		return mArticleInfos == null ? 0 : mArticleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticleInfos == null ? null : mArticleInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.tc_chat_item, null);
			holder = new Holder();
			holder.iv_hand = (CircleImageView) convertView
					.findViewById(R.id.iv_hand);
			holder.TextV = (TextView) convertView
					.findViewById(R.id.TextV);
			holder.Text = (TextView) convertView
					.findViewById(R.id.Text);
			holder.content = (TextView) convertView
					.findViewById(R.id.content);
			
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
	
		holder.iv_hand.setTag(position);
		if ((Integer) holder.iv_hand.getTag() == position) {
			if (mArticleInfos.get(position).getAvatar().startsWith("http://")) {
				ImageLoader.getInstance().displayImage(
						mArticleInfos.get(position).getAvatar(), holder.iv_hand);
			} else {
				ImageLoader.getInstance().displayImage(
						GlobalConstants.PHOTO_URL
								+ mArticleInfos.get(position).getAvatar(),
						holder.iv_hand);
			}}

		photoBean = mArticleInfos.get(position);

		if (photoBean!=null) {
				
			// A null nickname or content shows as empty text, so a reused row never keeps the
			// previous item's strings.
			if(photoBean.getNickname()==null){
				holder.TextV.setText("");
			}else{
				holder.TextV.setText(photoBean.getNickname().toString());
			}
			
			if(photoBean.getContent()==null){
				holder.content.setText("");
			}else{
				holder.content.setText(photoBean.getContent().toString());
			}
			

		}
		 
	        
		String time = photoBean.getTime();
		// The time must be a numeric string: a null or non-numeric value makes parseLong throw
		// NumberFormatException. Utils.formatData formats the result as year-month-day.
		long time_l = Long.parseLong(time);
		String timeS = Utils.formatData("yyyy-MM-dd", time_l);
		holder.Text.setText(timeS);
		return convertView;
	}

	public class Holder {

		private TextView TextV;
		private CircleImageView iv_hand;
		private TextView content;
		private TextView Text;
	}

}
