/*
 * Lists comments on a post, each row showing an avatar, a gender icon, a nickname, the text and a
 * date. getView reuses convertView when given one and keeps its widgets in a Holder stored as the
 * view's tag, so findViewById runs only when a row is first inflated. Avatars are loaded
 * asynchronously by ImageLoader into the holder's image view.
 */
package com.solvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.activity.myactivity.MyTeasingXQActivity;
import com.solvaro.domain.MyTeasPLBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

public class MyTeasPLAdapter extends BaseAdapter implements ListAdapter {

	private MyTeasingXQActivity mActivity;
	private ArrayList<MyTeasPLBean.Data> data;
	private TextView mTouX;

	public MyTeasPLAdapter(MyTeasingXQActivity myTeasingXQActivity,
			ArrayList<MyTeasPLBean.Data> data) {
		this.mActivity = myTeasingXQActivity;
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
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.item_teas_xq, null);
			holder = new Holder();
			holder.mTouX = (CircularImageView) convertView
					.findViewById(R.id.img_teas_TouX);
			holder.mSex = (ImageView) convertView.findViewById(R.id.mTeasSex);
			holder.mNickName = (TextView) convertView
					.findViewById(R.id.mTeasNickName);
			holder.mTeasPL = (TextView) convertView.findViewById(R.id.mTeasPL);
			holder.mTeasTime = (TextView) convertView
					.findViewById(R.id.mTeasTime);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.mTouX.setTag(position);
		if (data.size() != 0) {
			if ((Integer) holder.mTouX.getTag() == position) {
				if (data.get(position).getAvatar().startsWith("http://")) {
					ImageLoader.getInstance().displayImage(
							data.get(position).getAvatar(), holder.mTouX);
				} else {
					ImageLoader.getInstance().displayImage(
							GlobalConstants.PHOTO_URL
									+ data.get(position).getAvatar(),
							holder.mTouX);
				}
			}
			holder.mNickName.setText(data.get(position).getNickname());
			// Gender 1 sets haoboy and 2 sets haogirl. Other integers leave the background as it
			// was, which on a reused row is the previous item's icon, and a non-integer throws.
			switch (Integer.parseInt(data.get(position).getGender())) {
			case 1:
				holder.mSex.setBackgroundResource(R.drawable.haoboy);
				break;
			case 2:
				holder.mSex.setBackgroundResource(R.drawable.haogirl);
				break;
			default:
				break;
			}
			holder.mTeasPL.setText(data.get(position).getContent());
			// The time string must parse as a long or parseLong throws;
			// Video_XQ_Activity.formatData turns it into a year-month-day string.
			String formatData = Video_XQ_Activity.formatData("yyyy-MM-dd",
					Long.parseLong(data.get(position).getTime()));
			holder.mTeasTime.setText(formatData);
		}

		return convertView;
	}

	/**
	 * Cache of one row's widgets, created with the row and read back from its tag on reuse.
	 */
	class Holder {
		public CircularImageView mTouX;
		public ImageView mSex;
		public TextView mNickName;
		public TextView mTeasPL;
		public TextView mTeasTime;

	}
}
