/*
 * Shows video tags in a RecyclerView as checkable labels and records the most recently checked one
 * in the static cat_id. That field is shared by all instances and is separate from the category
 * adapter's field. Binding only sets the text; check state and background change only inside the
 * click handler.
 */
package com.solvaro.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solvaro.R;
import com.solvaro.activity.XiuZiJiActivity.VideoUploadActivity;
import com.solvaro.bean.VideoCatTagBean;
import com.solvaro.entity.MyViewHolder;

import java.util.ArrayList;

public class MyYUSTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private VideoUploadActivity mActivity;
	private ArrayList<VideoCatTagBean.Data> mData;
	private View itemView;
	private MyViewHolder holder;
	public static String cat_id;
	private int checkedPos;

	public MyYUSTagAdapter(VideoUploadActivity videoUploadActivity,
			ArrayList<VideoCatTagBean.Data> dataTag) {
		this.mActivity = videoUploadActivity;
		this.mData = dataTag;
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}
	
	public void setCheckedAtPosition(int pos) {
		this.checkedPos = pos;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		final MyViewHolder holder = (MyViewHolder) viewHolder;
		holder.mTV_YusTag.setText(mData.get(position).getCat_name());
		holder.mTV_YusTag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap checks or unchecks the tag. A checked tag stores this row's cat_id;
				// unchecking restores the background and clears cat_id when it is this row's.
				holder.mTV_YusTag.toggle();
				if (holder.mTV_YusTag.isChecked()) {
					cat_id = mData.get(position).getCat_id();
					holder.mTV_YusTag.setBackgroundResource(R.drawable.loveclass_but_h);
				}else {
					// Example: checking A and then B leaves both checked and cat_id at B.
					// Unchecking A then leaves cat_id at B because it is not A's id, while
					// unchecking B sets it to null.
					if (mData.get(position).getCat_id().equals(cat_id)) {
						cat_id = null;
					}
					holder.mTV_YusTag.setBackgroundResource(R.drawable.loveclass_but_q);
				}
	
				System.out.println(cat_id);
			}
		});
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		itemView = View.inflate(mActivity, R.layout.item_yus_biaoqian, null);
		holder = new MyViewHolder(itemView);
		
		return holder;
	}
}
