/*
 * Binds image strings to square, centre-cropped cells three to a row for MyTeasingXQActivity,
 * following the same steps as ImagesAdapter. getView reuses the row's Holder when a recycled view
 * arrives and recomputes the cell side on every bind. ImageLoader then fetches the picture
 * asynchronously, either from the given address or from GlobalConstants.PHOTO_URL plus the path.
 */
package com.solvaro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyTeasingXQActivity;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.DensityUtils;

import java.util.ArrayList;

public class ImgsAdapter extends BaseAdapter {
	private MyTeasingXQActivity mActivity;
	private ArrayList<String> imgs;

	public ImgsAdapter(MyTeasingXQActivity myTeasingXQActivity,
			ArrayList<String> imgs) {
		this.mActivity = myTeasingXQActivity;
		this.imgs = imgs;
	}

	@Override
	public int getCount() {
		return imgs.size();
	}

	@Override
	public Object getItem(int position) {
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
		// The side length is (screen width - margin) / 3. For example, 720 - 76 = 644, and 644 / 3
		// = 214 after truncation.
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
