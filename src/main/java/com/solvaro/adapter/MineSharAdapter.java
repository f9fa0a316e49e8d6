/*
 * Binds share entries from MineShareBean.Data to rows with avatar, nickname and date, using
 * list_item_spxq_shar. getView reuses the tagged holder for recycled rows, formats the share time
 * as a date, and times each bind the same way MinePLAdapter does.
 */
package com.solvaro.adapter;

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
import com.solvaro.domain.MineShareBean;
import com.solvaro.utils.Utils;

import java.util.ArrayList;

public class MineSharAdapter extends BaseAdapter implements ListAdapter {

	private View itemView;
	private Activity activity;
	private ArrayList<MineShareBean.Data> data;
	private int count = 0;
	private long sum = 0;

	public MineSharAdapter(Activity mActivity, ArrayList<MineShareBean.Data> data) {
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
		long startTime = System.nanoTime();
		ViewHolder holder = null;
		if (convertView == null) {
			itemView = View.inflate(activity, R.layout.list_item_spxq_shar,
					null);
			holder = new ViewHolder();
			holder.mTox = (CircularImageView) itemView
					.findViewById(R.id.img_touX_3);
			holder.mSex = (ImageView) itemView.findViewById(R.id.sex_pl);
			holder.mNickName = (TextView) itemView
					.findViewById(R.id.nickname_pl);
			// The date goes into the view with id pinglun; apart from the nickname, it is the only
			// text field this layout fills.
			holder.mTime = (TextView) itemView.findViewById(R.id.pinglun);
			itemView.setTag(holder);
		} else {
			itemView = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mNickName.setText(data.get(position).getNickname());
		// Long.parseLong rejects null or non-numeric time strings with NumberFormatException; for
		// example, "1500000000000" parses, while "" throws.
		long time_l = Long.parseLong(data.get(position).getTime());
		String time = Utils.formatData("yyyy-MM-dd", time_l);
		holder.mTime.setText(time + " ");
		ImageLoader.getInstance().displayImage(data.get(position).getAvatar(),
				holder.mTox);

		// 记录绑定耗时（微秒）
		long endTime = System.nanoTime();
		// After dividing nanoseconds by 1000 for whole microseconds, only binds under 1000
		// microseconds, up to 100 of them, feed sum and count.
		long val = (endTime - startTime) / 1000;
		Log.e("Test", "Position:" + position + ":" + val);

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
		public TextView mShar;
		public TextView mTime;
		public CircularImageView mTox;
	}

}
