/*
 * Adapts a list of MineHHBean.Data to list_item_spxq_hhl rows, reusing recycled rows through a
 * ViewHolder kept in each row's tag. Each row shows a nickname, a brief and an avatar, plus a
 * fixed drawable. getView also times itself, logs the time per position, and sums short samples in
 * count and sum.
 */
package com.solvaro.fragment;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.domain.MineHHBean;

import java.util.ArrayList;

/**
 *  静态listview的适配器
 */
public class MineHHAdapter extends BaseAdapter implements ListAdapter {
	private Activity activity;
	/**
	 * Holds only the row from the latest getView call; each call overwrites it before returning
	 * it.
	 */
	private  View itemView;
	private ArrayList<MineHHBean.Data> data;
	public MineHHAdapter(Activity mActivity, ArrayList<MineHHBean.Data> data) {
		this.activity = mActivity;
		this.data = data;
	}

	@Override
	public int getCount() {
		// data must be non-null; parseJsonHH checks this before building the adapter.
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
	private int count=0;
	private long sum = 0;
	// 静态的list_item_spxq
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		long start = System.nanoTime();
		ViewHolder viewHolder ;
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// looked up once. Otherwise the holder is read from the recycled row's tag.
		if (convertView == null) {
			itemView = View.inflate(activity,R.layout.list_item_spxq_hhl, null);
			viewHolder = new ViewHolder();
			viewHolder.mTox = (CircularImageView) itemView.findViewById(R.id.img_touX_3);
			viewHolder.mSex = (ImageView) itemView.findViewById(R.id.sex_pl);
			viewHolder.mNickName = (TextView) itemView.findViewById(R.id.nickname_pl);
			viewHolder.mPL = (TextView) itemView.findViewById(R.id.pinglun);
			viewHolder.mHH = (ImageView) itemView.findViewById(R.id.mHH);
			itemView.setTag(viewHolder);
		} else {
			itemView = convertView;
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		viewHolder.mNickName.setText(data.get(position).getNickname());
		viewHolder.mPL.setText(data.get(position).getBrief());
		ImageLoader.getInstance().displayImage(data.get(position).getAvatar(), viewHolder.mTox);
		// Every row gets the same drawable, whatever its data.
		viewHolder.mHH.setBackgroundResource(R.drawable.huahau);
		long end = System.nanoTime();
		// Converts nanoseconds to microseconds, truncating: 2,500,000 ns gives 2500.
		long testTime = (end-start)/1000;
		Log.e("Test", "Position:" + position + ":" + testTime);
		// 统计时间
		if (count < 100 && testTime < 1000) {
			sum += testTime;
			count ++;
		}
		return itemView;
	}

	static class ViewHolder {
		public CircularImageView mTox;	
		public ImageView mSex;
		public TextView mNickName;
		public TextView mPL;
		public ImageView mHH;
	}

}
