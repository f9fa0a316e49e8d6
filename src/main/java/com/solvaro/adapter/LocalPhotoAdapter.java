package com.solvaro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.bean.LocalPhotoBean;
import com.solvaro.utils.DensityUtils;
import com.solvaro.utils.DisplayImageOptionsUtils;

import java.util.ArrayList;

/**
 * 本地相册的图片网格：每格一张手机里的图片，选中的图片盖上勾选标记
 */
public class LocalPhotoAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<LocalPhotoBean> mList;

	public LocalPhotoAdapter(Context context) {
		this.mContext = context;
		// Starting with an empty list lets getCount work before setList is called.
		this.mList = new ArrayList<LocalPhotoBean>();
	}

	/**
	 * null 时保留原来的列表；否则直接持有这个列表（不复制），在主线程里往里加图片后刷新即可
	 */
	public void setList(ArrayList<LocalPhotoBean> list) {
		if (list != null) {
			this.mList = list;
		}
	}

	@Override
	public int getCount() {
		return mList.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.yw_checkedimageview, null);
			holder.prantimage = (ImageView) convertView.findViewById(R.id.prantimage);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			// 每格为正方形，三列
			int side = (DensityUtils.deviceWidthPX(mContext) - DensityUtils.dip2px(mContext, 30)) / 3;
			// side is the device width minus DensityUtils.dip2px of 30, split three ways. If the
			// width is 1080 px and the 30 converts to 90 px, each side is (1080 - 90) / 3 = 330
			// px.
			ViewGroup.LayoutParams lp = holder.prantimage.getLayoutParams();
			lp.width = side;
			lp.height = side;
			holder.prantimage.setLayoutParams(lp);
			// The holder tag lets recycled cells reuse the already-sized view and its two
			// ImageViews.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LocalPhotoBean bean = mList.get(position);
		ImageLoader.getInstance().displayImage("file://" + bean.getImagepath(),
				holder.prantimage, DisplayImageOptionsUtils.buildDefaultOptions());
		// Visibility is set both ways on every bind, so a recycled cell never keeps the previous
		// cell's check mark.
		holder.image.setVisibility(bean.isSelect() ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class ViewHolder {
		ImageView prantimage;
		ImageView image;
	}
}
