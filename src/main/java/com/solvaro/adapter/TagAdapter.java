/*
 * Shows video tags as plain text rows in a list and times each getView call. convertView is
 * reused, with a holder kept in its tag. The elapsed time is logged per position, and the first
 * 100 measurements under 1000 microseconds are added into sum and count.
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

public class TagAdapter extends BaseAdapter implements ListAdapter {
	private VideoUploadActivity activity;
	private ArrayList<VideoCatTagBean.Data> data;
	private View itemView;
	private int count = 0;
	private long sum = 0;


	public TagAdapter(VideoUploadActivity videoUploadActivity,
			ArrayList<VideoCatTagBean.Data> dataTag) {
		this.activity = videoUploadActivity;
		this.data = dataTag;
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
		// Every position reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Bind time in microseconds, logged per position
		long startTime = System.nanoTime();

		ViewHolder holder;
		if (convertView == null) {
			itemView = View.inflate(activity, R.layout.tag, null);
			holder = new ViewHolder();
			holder.mTag = (TextView) itemView.findViewById(R.id.mTag);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mTag.setText(data.get(position).cat_name);
		long endTime = System.nanoTime();
		// Dividing nanoseconds by 1000 truncates to microseconds: 250,000 ns gives 250 and is
		// summed, while 1,500,000 ns gives 1500 and is only logged.
		long val =(endTime - startTime) / 1000;
		Log.e("Test", "Position:" + position + ":" +  val );
		if(count < 100 && val < 1000) {
			sum += val;
			count++;
		}

		return itemView;
	}

	static class ViewHolder {
		public TextView mTag;
	}

}
