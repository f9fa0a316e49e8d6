/*
 * Builds ranked rows from a list of experts. Each row shows a rank badge, the expert's picture and
 * name, and the consultation count followed by 人咨询. Tapping the picture puts that expert's id into
 * a NewsWebViewTransBean and opens ZJZliiaoActivity with it through AsyncTaskUtil. Rows are
 * recycled through a ViewHolder stored as the view's tag.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.EmotionalExpertActivity;
import com.solvaro.activity.loveclassActivity.ZJZliiaoActivity;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClassZJLBBean;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;

/**
 * 专家理疗
 * 
 */
public class EmotionalExpertAdapter extends BaseAdapter {

	private Activity mActivity;
	private ArrayList<LoveClassZJLBBean.Data> data;
	private LayoutInflater mInflater;
	/**
	 * Holds the id of the most recently tapped expert; every row shares it, and each tap
	 * overwrites it.
	 */
	String id;

	public EmotionalExpertAdapter(EmotionalExpertActivity emotionalExpertActivity, ArrayList<LoveClassZJLBBean.Data> zjlbdata) {
		this.mActivity = emotionalExpertActivity;
		// The list is kept by reference, so the rank badges follow its current order.
		this.data = zjlbdata;
		mInflater = LayoutInflater.from(emotionalExpertActivity);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up when a row is first inflated; picture, name, count, badge and the
		// avatar's expert are bound on every call, so a reused convertView shows its new position.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.emotional_expert_activity_item, null);

			viewHolder.images = (ImageView) convertView.findViewById(R.id.images);
			viewHolder.text = (TextView) convertView.findViewById(R.id.text);
			viewHolder.zi_xun = (TextView) convertView.findViewById(R.id.zi_xun);
			viewHolder.er_bai = (TextView) convertView.findViewById(R.id.er_bai);
			viewHolder.imageV = (ImageView) convertView.findViewById(R.id.imageV);
			viewHolder.tex = (TextView) convertView.findViewById(R.id.tex);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
			/** 排名设置不同的背景图 */
			viewHolder.imageV.setBackgroundResource(0);
			viewHolder.tex.setText("");
			// Positions 0 to 2 get a drawable badge and positions 3 to 9 a text label. From
			// position 10 on, both stay cleared by the two resets above, which also stop a
			// recycled row from keeping an earlier rank.
			if (position == 0) {
					viewHolder.imageV.setBackgroundResource(R.drawable.yi);
				} else if (position == 1) {
					viewHolder.imageV.setBackgroundResource(R.drawable.er);
				} else if (position == 2) {
					viewHolder.imageV.setBackgroundResource(R.drawable.san);
				} else if (position == 3) {
					viewHolder.tex.setText("第四");

				} else if (position == 4) {
					viewHolder.tex.setText("第五");
				} else if (position == 5) {
					viewHolder.tex.setText("第六");
				} else if (position == 6) {
					viewHolder.tex.setText("第七");
				} else if (position == 7) {
					viewHolder.tex.setText("第八");
				} else if (position == 8) {
					viewHolder.tex.setText("第九");
				} else if (position == 9) {
					viewHolder.tex.setText("第十");
				}

			/** 专家图片 */
			String image = data.get(position).getPic();
			// getPic is passed to the loader as it is, with no host prefix added.
			ImageLoader.getInstance().displayImage(image, viewHolder.images);

			/** 专家名字 */
			viewHolder.text.setText(data.get(position).getName());
			/** 咨询人数 */
			viewHolder.er_bai.setText(data.get(position).getConsul_number());

			// The count set just above goes in er_bai, and this fixed suffix goes in zi_xun.
			viewHolder.zi_xun.setText("人咨询");
			// A new listener is attached on every bind; it captures the final position, so a
			// recycled row opens the expert it now shows.
			viewHolder.images.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					id = data.get(position).getId();

					NewsWebViewTransBean transBean = new NewsWebViewTransBean();
					transBean.setId(id);
					Bundle bundle = new Bundle();
					// Only the id is set on the bean before it is stored under the GONGLUE_LANMU
					// key.
					bundle.putSerializable("GONGLUE_LANMU", transBean);

					AsyncTaskUtil.getInstance().startActivity(EmotionalExpertAdapter.this.mActivity, ZJZliiaoActivity.class,
							null, bundle);

				}
			});

		return convertView;
	}

	public class ViewHolder {
		public ImageView images;
		public TextView text;
		public TextView er_bai;
		public TextView zi_xun;
		public ImageView imageV;
		public TextView tex;

	}

}
