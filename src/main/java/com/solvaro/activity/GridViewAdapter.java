/*
 * Adapter that shows each string in list as a square image cell, sized to a third of the screen
 * width after padding and loaded through the shared Universal Image Loader instance. Cells are
 * reused through convertView, with a Holder kept in the view's tag, so the ImageView is looked up
 * only once per inflated view.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.DensityUtils;

import java.util.ArrayList;

/**
 * 爱情课堂--情感咨询--朋友圈适配器
 */
class GridViewAdapter extends BaseAdapter {

	private ArrayList<String> list;// 集合
	private Activity mActivity;// Activity对象
	
	public GridViewAdapter(ChatCommentActivity chatCommentActivity, ArrayList<String> list) {
		mActivity = chatCommentActivity;
		this.list = list; // 将对象中的集合拿出来
	}

	@Override
	public int getCount() {
		return list.size(); // 获取集合的长度
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the string at that position.
		return position; // 获取每个条目
	}

	@Override
	public long getItemId(int position) {
		return position; // 获取条目的id
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			// 没有缓存的情况下
			holder = new Holder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_add_contact3, null);
			// 获取孩子节点 ----ivImage
			holder.ivImage = (ImageView) convertView.findViewById(R.id.oneimage);
			
			// 设置标记
			convertView.setTag(holder);
		} else {
			// 有缓存的情况下
			holder = (Holder) convertView.getTag();
		}
		
		holder.ivImage.setTag(position);//设置第一个图片标记为position
		
		// 获取宽
		int width = DensityUtils.deviceWidthPX(mActivity);
		// 获取padding值
		int dipPadding = DensityUtils.dip2px(mActivity, 38);
		// For example, a 1080 px wide screen with 114 px padding gives (1080 - 114) / 3 = 322 px
		// per cell; integer division drops any remainder.
		int realWidth = (width - dipPadding) / 3;
		
		// 必须重新设置宽和高
		ViewGroup.LayoutParams lp = holder.ivImage.getLayoutParams();
		lp.width = realWidth;
		lp.height = realWidth;

		holder.ivImage.setLayoutParams(lp);
		//显示图片的影藏规则
		holder.ivImage.setScaleType(ScaleType.CENTER_CROP);
		if(list.get(position).startsWith("http://")){
			/**
			 * 参数一 ：图片的URl路径
			 *参数二：ImageView
			 */
			ImageLoader.getInstance().displayImage(list.get(position),holder.ivImage);
		
		}else{
			ImageLoader.getInstance().displayImage(GlobalConstants.PHOTO_URL+list.get(position),holder.ivImage);
		}
		
		return convertView;
	}
	
	/**
	 * 相当于javabean，将需要用的数据放入一个对象中
	 * 封装Holder，缓存图片
	 */
	class Holder{
		ImageView ivImage;  //保存好友圈中第一个显示的图片
	}
	
}
