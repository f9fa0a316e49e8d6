/*
 * Shows video categories in a RecyclerView as "#name#" labels and lets the user pick one. The
 * picked id lives in the static cat_id, shared by every instance and kept across adapter rebuilds.
 * Each bind colours a label #DD6484 when its id equals cat_id and #6188D9 otherwise.
 */
package com.solvaro.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvaro.R;
import com.solvaro.activity.XiuZiJiActivity.VideoUploadActivity;
import com.solvaro.bean.VideoCatTagBean;
import com.solvaro.entity.MyViewHolder;

import java.util.ArrayList;

public class MyYUSNameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private VideoUploadActivity mActivity;
	private ArrayList<VideoCatTagBean.Data> mData;
	private View itemView;
	private MyViewHolder holder;
	/**
	 * Null until a label is tapped, so at first no label matches and all show #6188D9.
	 */
	public static String cat_id;

	public MyYUSNameAdapter(VideoUploadActivity videoUploadActivity,
			ArrayList<VideoCatTagBean.Data> dataName) {
		this.mActivity = videoUploadActivity;
		this.mData = dataName;
	}
	
	@Override
	public int getItemCount() {
		return mData.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		final MyViewHolder holder = (MyViewHolder) viewHolder;
		holder.mTV_YusName.setText("#" + mData.get(position).getCat_name()+ "#");
		holder.mTV_YusName.setTextColor(Color.parseColor(mData.get(position).getCat_id().equals(cat_id) ? "#DD6484" : "#6188D9"));
		// The listener captures this bind's position. A click colours this row and rebinds the
		// others, so only the chosen category stays highlighted.
		holder.mTV_YusName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				holder.mTV_YusName.setTextColor(Color.parseColor("#DD6484"));
				cat_id = mData.get(position).getCat_id();
				notifyDataSetChanged();
				System.out.println(cat_id);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated without a parent; itemView and holder keep only the most recently created ones.
		itemView = View.inflate(mActivity, R.layout.item_yus_videoname, null);
		holder = new MyViewHolder(itemView);
		return holder;
	}
}
