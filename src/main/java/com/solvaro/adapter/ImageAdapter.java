/*
 * Supplies an endless Gallery that repeats three drawables, with positions wrapping by modulo
 * three, so position 4 shows imgs[1]. Each view is a 160 dp square ImageView, reused when the
 * recycled view is already an ImageView.
 */
package com.solvaro.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.solvaro.R;

/**
 * 身份选择画廊的适配器：单身、已婚、情侣三张图片无限循环（位置对3取余）
 */
public class ImageAdapter extends BaseAdapter {

	private Context mContext;
	/** 顺序与页面的面板对应：0单身 1已婚 2情侣 */
	public Integer[] imgs = { R.drawable.danshen, R.drawable.yihun, R.drawable.qinglv };

	public ImageAdapter(Context context) {
		this.mContext = context;
	}

	public Integer[] getImgs() {
		return imgs;
	}

	/** 足够大，可以一直向两边滑动 */
	@Override
	public int getCount() {
		// With Integer.MAX_VALUE items the gallery effectively never reaches an end, and every
		// position maps back to one of the three images through the modulo.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return imgs[position % imgs.length];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView
				: new ImageView(mContext);
		imageView.setImageResource(imgs[position % imgs.length]);
		imageView.setAdjustViewBounds(true);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Converts 160 dp to pixels, so at density 2.0 the side is 320 px.
		int size = (int) (160 * mContext.getResources().getDisplayMetrics().density);
		imageView.setLayoutParams(new Gallery.LayoutParams(size, size));
		return imageView;
	}
}
