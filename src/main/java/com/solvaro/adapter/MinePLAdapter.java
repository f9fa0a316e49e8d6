/*
 * Binds comment entries from MinePLBean.Data to rows showing avatar, nickname, text and date.
 * getView inflates list_item_spxq_pl for new rows and reuses the tagged ViewHolder for recycled
 * ones. It also measures how long each bind takes, logging the figure and accumulating up to 100
 * short samples.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.domain.MinePLBean;
import com.solvaro.utils.Utils;

import java.util.ArrayList;

public class MinePLAdapter extends BaseAdapter {

	private View itemView;
	private Activity activity;
	private ArrayList<MinePLBean.Data> data;
	private int count = 0;
	private long sum = 0;

	public MinePLAdapter(Activity mActivity, ArrayList<MinePLBean.Data> data) {
		activity = mActivity;
		this.data = data;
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
		// Timing starts before the view lookup, so on new rows the measured value includes
		// inflation.
		long startTime = System.nanoTime();
		ViewHolder holder = null;
		if (convertView == null) {
			itemView = View.inflate(activity, R.layout.list_item_spxq_pl, null);
			holder = new ViewHolder();
			holder.mTox = (CircularImageView) itemView
					.findViewById(R.id.img_touX_3);
			holder.mSex = (ImageView) itemView.findViewById(R.id.sex_pl);
			holder.mNickName = (TextView) itemView
					.findViewById(R.id.nickname_pl);
			holder.mPL = (TextView) itemView.findViewById(R.id.pinglun);
			holder.mTime = (TextView) itemView.findViewById(R.id.time_pl);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mNickName.setText(data.get(position).getNickname());
		holder.mPL.setText(data.get(position).getContent());
		// The time field must be a decimal long, since Long.parseLong throws NumberFormatException
		// on null, blank or non-numeric values and the row then fails to bind. The parsed value is
		// handed to Utils.formatData with the yyyy-MM-dd pattern.
		long time_l = Long.parseLong(data.get(position).getTime());
		String time = Utils.formatData("yyyy-MM-dd", time_l);
		holder.mTime.setText(time + " ");
		ImageLoader.getInstance().displayImage(data.get(position).getAvatar(),
				holder.mTox);
		// 记录绑定耗时（微秒）
		long endTime = System.nanoTime();
		long val = (endTime - startTime) / 1000;
		Log.e("Test", "Position:" + position + ":" + val);

		// sum and count stop growing after 100 accepted samples, and a bind of 1000 microseconds
		// or more is never counted.
		if (count < 100 && val < 1000) {
			sum += val;
			count++;
		}
		return itemView;
	}

	static class ViewHolder {

		public TextView mNickName;
		public ImageView mSex;
		public TextView mPL;
		public TextView mTime;
		public CircularImageView mTox;
	}
}
