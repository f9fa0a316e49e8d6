/*
 * Adapts a list of party entries to grid cells built from party_gridview_item2, each showing one
 * image that the shared ImageLoader fetches from the host. The list passed in is stored by
 * reference, not copied. Cells are recycled through a ViewHolder kept as the view's tag, and item
 * ids are the positions themselves.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.ActivityParty;
import com.solvaro.bean.ActivityPartyBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

public class ActivityPartyAdapter2 extends BaseAdapter {

	/**
	 * Prefix for the relative image paths; an img_path of a/b.jpg becomes HOST + "/a/b.jpg".
	 */
	private String PATH = GlobalConstants.HOST + "/";

	private Activity mActivity;
	private ArrayList<ActivityPartyBean.DataParty> data;
	private LayoutInflater mInflater;

	public ActivityPartyAdapter2(ActivityParty activityParty, ArrayList<ActivityPartyBean.DataParty> data) {
		this.mActivity = activityParty;
		this.data = data;
		mInflater = LayoutInflater.from(activityParty);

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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the root layout params of party_gridview_item2 are not
			// applied.
			convertView = mInflater.inflate(R.layout.party_gridview_item2, null);

			viewHolder.images = (ImageView) convertView.findViewById(R.id.images);
		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image is requested on every call, so a reused convertView shows its new party.
		String image = PATH + data.get(position).getImg_path();
		ImageLoader.getInstance().displayImage(image, viewHolder.images);

		return convertView;
	}

	public class ViewHolder {

		public ImageView images;

	}

}
