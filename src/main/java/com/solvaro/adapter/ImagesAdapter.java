/*
 * Shows a list of image strings as square, centre-cropped cells for a three-column grid in
 * MyTeasingActivity. getView reuses a row's Holder from the view tag when a recycled view arrives,
 * sizes the cell from the screen width on every bind, and hands the picture to the shared
 * ImageLoader. Bare paths become full addresses by prefixing GlobalConstants.PHOTO_URL.
 */
package com.solvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyTeasingActivity;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.DensityUtils;

import java.util.ArrayList;

public class ImagesAdapter extends BaseAdapter {

	private ArrayList<String> imgs;
	private MyTeasingActivity mActivity;

	public ImagesAdapter(MyTeasingActivity myTeasingActivity,
			ArrayList<String> imgs) {
		this.mActivity = myTeasingActivity;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the string, so callers of getItem get an Integer
		// back.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(mActivity).inflate(
					R.layout.activity_add_contact3, null);
			holder.ivImage = (ImageView) convertView
					.findViewById(R.id.oneimage);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		holder.ivImage.setTag(position);

		// 获取屏幕的宽，分三列
		int width = DensityUtils.deviceWidthPX(mActivity);
		int margin = DensityUtils.dip2px(mActivity, 38);
		// Three cells share the width left after the margin. For example, a width of 1080 with a
		// margin of 114 gives (1080 - 114) / 3 = 322 per side, and integer division drops any
		// remainder.
		int side = (width - margin) / 3;
		ViewGroup.LayoutParams lp = holder.ivImage.getLayoutParams();
		lp.width = side;
		lp.height = side;
		holder.ivImage.setLayoutParams(lp);
		holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (imgs.get(position).startsWith("http://")) {
			ImageLoader.getInstance().displayImage(imgs.get(position),
					holder.ivImage);
		} else {
			ImageLoader.getInstance().displayImage(
					GlobalConstants.PHOTO_URL + imgs.get(position),
					holder.ivImage);
		}

		return convertView;
	}

	class Holder {
		ImageView ivImage;
	}

}
