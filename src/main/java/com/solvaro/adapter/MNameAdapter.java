/*
 * Lists video category names from VideoCatTagBean.Data for VideoUploadActivity, wrapping each
 * cat_name in # marks; for example, travel shows as #travel#. getView reuses the holder in a
 * recycled view and times each bind.
 */
package com.solvaro.adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.activity.XiuZiJiActivity.VideoUploadActivity;
import com.solvaro.bean.VideoCatTagBean;

import java.util.ArrayList;

public class MNameAdapter extends BaseAdapter implements ListAdapter{

	/**
	 * Shared across calls: getView points it at the view being returned each time, so it only ever
	 * holds the latest row.
	 */
	private View itemView;
	private VideoUploadActivity activity;
	private ArrayList<VideoCatTagBean.Data> data;
	private int count = 0;
	private long sum = 0;

	public MNameAdapter(VideoUploadActivity videoUploadActivity,
			ArrayList<VideoCatTagBean.Data> dataName) {
		this.activity = videoUploadActivity;
		this.data = dataName;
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
		long startTime = System.nanoTime();
		ViewHolder holder = null;

		if (convertView == null) {
			itemView = View.inflate(activity, R.layout.name, null);
			holder = new ViewHolder();
			holder.mName = (TextView) itemView.findViewById(R.id.mName);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();

		}
		holder.mName.setText("#" + data.get(position).cat_name + "#");

		// 记录绑定耗时（微秒）
		long endTime = System.nanoTime();
		// Dividing nanoseconds by 1000 gives whole microseconds; for example, 2,500,000 ns becomes
		// 2500.
		long val = (endTime - startTime) / 1000;
		Log.e("Test", "Position:" + position + ":" + val);

		// Only the first 100 samples under 1000 microseconds are added; slower binds are logged
		// but left out of sum and count.
		if (count < 100 && val < 1000) {
			sum += val;
			count++;
		}
		return itemView;
	}

	static class ViewHolder {

		public TextView mName;

	}

}
