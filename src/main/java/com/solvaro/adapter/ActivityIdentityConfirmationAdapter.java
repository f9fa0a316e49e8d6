/*
 * Backs an image list with one image per GalleryBean and marks at most one item as selected, so
 * that item's selector can change its look. A caller picks a position with setSelectItem, which
 * redraws only when the position actually changes. getView then binds the image and the selected
 * state onto each recycled ImageView.
 */
package com.solvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.solvaro.R;
import com.solvaro.bean.GalleryBean;

import java.util.List;

/**
 * 身份选择画廊的适配器：每项一张身份图片，选中的一项处于 selected 状态（选择器显示大图）
 */
public class ActivityIdentityConfirmationAdapter extends BaseAdapter {

	private Context mContext;
	private List<GalleryBean> mList;
	/**
	 * -1 matches no position, so no item shows as selected until setSelectItem is called.
	 */
	private int selectItem = -1;

	public ActivityIdentityConfirmationAdapter(Context context, List<GalleryBean> list) {
		this.mContext = context;
		this.mList = list;
	}

	/** 记下选中的位置并刷新 */
	public void setSelectItem(int selectItem) {
		if (this.selectItem != selectItem) {
			this.selectItem = selectItem;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView im;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.activity_identity_confirmation_item, parent, false);
			im = (ImageView) convertView.findViewById(R.id.im);
			// The ImageView is cached as the tag, so recycled rows skip findViewById.
			convertView.setTag(im);
		} else {
			im = (ImageView) convertView.getTag();
		}
		im.setImageResource(mList.get(position).getImageId());
		// This is reset on every bind, or a recycled view would keep the selected state of the
		// position it showed before.
		im.setSelected(position == selectItem);
		return convertView;
	}
}
