/*
 * Feeds a grid of picked photos, four cells across, in which the final list entry is drawn as an
 * add tile instead of a photo. Every other cell loads its image from a web URL or a local file
 * path and shows a delete button. Taps on that button pass the cell position to the registered
 * PhotoDeleteCallBack. setList swaps in the caller's list by reference.
 */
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

/**
 * 本地相册适配器
 * 
 */
public class ImageViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<LocalPhotoBean> mList;
	private CheckedImageView.PhotoDeleteCallBack photoDeleteCallBack;

	class ViewHolder {
		ImageView prantimage;
		ImageView image;
		RelativeLayout layout;
	}

	public ImageViewAdapter(Context context) {

		mContext = context;
		mList = new ArrayList<LocalPhotoBean>();
	}

	public void setList(ArrayList<LocalPhotoBean> list) {
		if (null != list) {
			// A null list is ignored and the previous one is kept; this method does not notify the
			// adapter, so callers refresh it themselves.
			mList = list;
		}

	}

	/**
	 * 设置删除图片点击监听
	 * 
	 * @param callback
	 */
	public void setPhotoDeleteCallBack(CheckedImageView.PhotoDeleteCallBack callback) {
		photoDeleteCallBack = callback;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the photo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.yw_deleteimageview, null);
			holder.prantimage = (ImageView) convertView.findViewById(R.id.prantimage);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.prantimage.setImageResource(R.drawable.yw_select_pohot);
		int width = DensityUtils.deviceWidthPX(mContext);
		int padding = DensityUtils.dip2px(mContext, 42F);
		// Four cells share the screen width after 42dp of padding. On a 1080px screen at density 3
		// the padding is 126px, so each cell is (1080 - 126) / 4 = 238px, with integer division
		// dropping the remainder.
		int itemSize = (width - padding) / 4;
		ViewGroup.LayoutParams layoutParams = holder.prantimage
				.getLayoutParams();
		layoutParams.width = itemSize;
		layoutParams.height = itemSize;
		holder.prantimage.setLayoutParams(layoutParams);
		holder.prantimage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// The last entry serves as the add tile: its path is never read and its delete button is
		// hidden. A list of size 1 therefore shows only this tile, and an empty list shows no
		// cells.
		if (position == mList.size() - 1) {
			holder.image.setVisibility(View.GONE);
			holder.prantimage.setImageResource(R.drawable.tianjiatupian);
		} else {
			holder.image.setVisibility(View.VISIBLE);
			if (mList.get(position).getImagepath().startsWith("http://")) {
				ImageLoader.getInstance().displayImage(mList.get(position).getImagepath(),
						holder.prantimage,
						DisplayImageOptionsUtils.initOptions());
			} else {
				ImageLoader.getInstance().displayImage(
						"file://" + mList.get(position).getImagepath(),
						holder.prantimage,
						DisplayImageOptionsUtils.buildDefaultOptions());
			}
		}

		holder.image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The callback receives only the position; removing the photo and refreshing the
				// grid are left to it.
				if (photoDeleteCallBack != null) {
					photoDeleteCallBack.onPhotoDeleteCallBack(position);
				}

			}
		});
		return convertView;
	}

}
