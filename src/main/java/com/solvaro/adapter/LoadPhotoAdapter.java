package com.solvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.bean.LocalPhotoBean;
import com.solvaro.utils.DensityUtils;
import com.solvaro.utils.DisplayImageOptionsUtils;
import com.solvaro.view.CheckedImageView;

import java.util.ArrayList;

public class LoadPhotoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<LocalPhotoBean> mList;
	private CheckedImageView.PhotoDeleteCallBack photoDeleteCallBack;

	public LoadPhotoAdapter(Context context) {
		this.mContext = context;
		this.mList = new ArrayList<LocalPhotoBean>();
	}

	/**
	 * A null list is ignored and the current one kept; a non-null list is stored as is, without
	 * copying.
	 */
	public void setList(ArrayList<LocalPhotoBean> list) {
		if (list != null) {
			this.mList = list;
		}
	}

	public void setPhotoDeleteCallBack(CheckedImageView.PhotoDeleteCallBack callback) {
		photoDeleteCallBack = callback;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.yw_deleteimageview, null);
			holder.prantimage = (ImageView) convertView
					.findViewById(R.id.prantimage);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.layout = (RelativeLayout) convertView
					.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Resets the recycled thumbnail to the placeholder before a new image loads, so a reused
		// cell does not briefly show an earlier photo.
		holder.prantimage.setImageResource(R.drawable.yw_select_pohot);
		// 获取屏幕的宽，分三列
		int width = DensityUtils.deviceWidthPX(mContext);
		int margin = DensityUtils.dip2px(mContext, 30);
		int side = (width - margin) / 3;
		ViewGroup.LayoutParams lp = holder.prantimage.getLayoutParams();
		lp.width = side;
		lp.height = side;
		holder.prantimage.setLayoutParams(lp);
		holder.prantimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// 最后一项是添加图片的按钮
		if (position == mList.size() - 1) {
			holder.image.setVisibility(View.GONE);
			holder.prantimage.setImageResource(R.drawable.yw_select_pohot);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			if (mList.get(position).getImagepath().startsWith("http://") || mList.get(position).getImagepath().startsWith("https://")) {
				ImageLoader.getInstance().displayImage(
						mList.get(position).getImagepath(), holder.prantimage,
						DisplayImageOptionsUtils.initOptions());
			} else {
				ImageLoader.getInstance().displayImage(
						"file://" + mList.get(position).getImagepath(),
						holder.prantimage, DisplayImageOptionsUtils.buildDefaultOptions());
			}
		}

		// A new listener is set on every bind so that the captured final position matches the row
		// now shown, not the row the view was first created for.
		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (photoDeleteCallBack != null) {
					photoDeleteCallBack.onPhotoDeleteCallBack(position);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView prantimage;
		ImageView image;
		RelativeLayout layout;
	}
}
