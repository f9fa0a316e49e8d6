/*
 * Feeds InteractionActivity's list of HUDBean.List entries into two row layouts. getItemViewType
 * picks the layout from the parity of each entry's id. getView then inflates or recycles the
 * matching holder and fills in the image, keyword, description, and the goods' address, phone and
 * price. Because getViewTypeCount reports two types, the list only hands back a convertView of the
 * same type, which is what the holder casts in getView depend on.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.activity.InteractionActivity;
import com.solvaro.bean.HUDBean;

import java.util.ArrayList;

public class InteractionAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Activity mActivity;
	/**
	 * Backing list: getItem returns its entries directly, and every bind reads getGoods() from
	 * them, so each entry needs a non-null goods object.
	 */
	private ArrayList<HUDBean.List> coll;
	private final int TYPE_ONE = 0;
	private final int TYPE_TWO = 1;
	private final int TYPE_COUNT = 2;
	/**
	 * Holds the id of the entry last passed to getItemViewType; it is overwritten on every call,
	 * so it reflects only the latest position.
	 */
	String id;
	public InteractionAdapter(InteractionActivity interactionActivity,
			ArrayList<HUDBean.List> list) {
		this.mActivity = interactionActivity;
		this.coll = list;
		mInflater = LayoutInflater.from(interactionActivity);
	}
	public int getCount() {
		// Prints the size to standard output on each call.
		System.out.println("dataList.size:====" + coll.size());
		return coll.size();
	}
	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	   @Override
	    public int getViewTypeCount() {
	        return TYPE_COUNT;
	    }

	    // 奇数 id 用第一种布局，偶数 id 用第二种
	    @Override
	    public int getItemViewType(int position) {
	        id = coll.get(position).getId();
	        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric id,
	        // so ids must be plain integers. For example, "7" gives 7 % 2 = 1, which is TYPE_ONE,
	        // and "8" gives TYPE_TWO. An odd negative id gives -1, which is also nonzero and so
	        // also TYPE_ONE.
	        int idNumber = Integer.parseInt(id);
	        return idNumber%2!=0 ? TYPE_ONE : TYPE_TWO;	    	
	    }	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
        ViewHolder2 viewHolder2 = null;
        // The type is computed once and drives all three switches, so the holder that is created
        // or fetched matches the layout being filled.
        int type = getItemViewType(position);
        if (convertView == null) {
            // Each branch inflates its own layout and stores a different holder class in the tag.
            switch (type) {
                case TYPE_ONE:
     
                	viewHolder = new ViewHolder();
                	convertView = mInflater.inflate(R.layout.interaction_activity_item,
							null);
					viewHolder.relativeLayout1 = (ImageView) convertView
							.findViewById(R.id.relativeLayout1);
					viewHolder.guan_jian_ci = (TextView) convertView
							.findViewById(R.id.guan_jian_ci);
					viewHolder.qing_jin_ying_dao = (TextView) convertView
							.findViewById(R.id.qing_jin_ying_dao);
					viewHolder.xiaoxi_di_zhi = (TextView) convertView
							.findViewById(R.id.xiaoxi_di_zhi);
					viewHolder.hao_ma = (TextView) convertView
							.findViewById(R.id.hao_ma);
					viewHolder.shu_zi = (TextView) convertView
							.findViewById(R.id.shu_zi);
					viewHolder.interaction_activity = (ImageView) convertView
							.findViewById(R.id.interaction_activity);
					convertView.setTag(viewHolder);

                    break;
                case TYPE_TWO:
                	viewHolder2 = new ViewHolder2();
					convertView = mInflater.inflate(R.layout.interaction_activity_item2,
							null);
					viewHolder2.wu_bian_xing = (ImageView) convertView
							.findViewById(R.id.wu_bian_xing);
					viewHolder2.guan_jian = (TextView) convertView
							.findViewById(R.id.guan_jian);
					viewHolder2.qing_jin_ying = (TextView) convertView
							.findViewById(R.id.qing_jin_ying);
					viewHolder2.cha_kan = (TextView) convertView
							.findViewById(R.id.cha_kan);
					viewHolder2.xiaoxi_di_z = (TextView) convertView
							.findViewById(R.id.xiaoxi_di_z);
					viewHolder2.hao = (TextView) convertView
							.findViewById(R.id.hao);
					
					convertView.setTag(viewHolder2);

                    break;
            }
        } else {
            // The cast relies on the list recycling views by type; ViewHolder and ViewHolder2 are
            // unrelated classes, so a mismatched tag would throw ClassCastException.
            switch (type) {
                case TYPE_ONE:
                	viewHolder = (ViewHolder) convertView.getTag();

                    break;
                case TYPE_TWO:
                	viewHolder2 = (ViewHolder2) convertView.getTag();

                    break;
            }
        }
       
        
		switch (type) {
		case TYPE_ONE:
			String image = coll.get(position).getImage();
			ImageLoader.getInstance().displayImage(image, viewHolder.relativeLayout1);

			String Keyword = coll.get(position).getKeyword();
			viewHolder.guan_jian_ci.setText(Keyword);
			
			String des = coll.get(position).getDes();
			viewHolder.qing_jin_ying_dao.setText(des);
			
			String addr = coll.get(position).getGoods().getAddr();
			viewHolder.xiaoxi_di_zhi.setText(addr);
			
			
			
			String tel = coll.get(position).getGoods().getTel();
			
			viewHolder.hao_ma.setText(tel);
			
			String shop_price = coll.get(position).getGoods().getShop_price();
			// In this layout the price goes into shu_zi, while the TYPE_TWO layout shows it in
			// cha_kan.
			viewHolder.shu_zi.setText(shop_price);
			break;
		case TYPE_TWO:
			String im = coll.get(position).getImage();
			ImageLoader.getInstance().displayImage(im, viewHolder2.wu_bian_xing);

			String word = coll.get(position).getKeyword();
			viewHolder2.guan_jian.setText(word);
			
			String de = coll.get(position).getDes();
			viewHolder2.qing_jin_ying.setText(de);
			
			String ad = coll.get(position).getGoods().getAddr();
			viewHolder2.xiaoxi_di_z.setText(ad);
			
			
			
			String te = coll.get(position).getGoods().getTel();
			
			viewHolder2.hao.setText(te);
			
			String shop_pri = coll.get(position).getGoods().getShop_price();
			viewHolder2.cha_kan.setText(shop_pri);
			break;

		default:
			break;
		}
		return convertView;
	}

	/**
	 * Holder for the TYPE_ONE layout; its views are looked up once, when the row is inflated.
	 */
	public class ViewHolder {
		public ImageView interaction_activity;
		public TextView shu_zi;
		public TextView hao_ma;
		public TextView xiaoxi_di_zhi;
		public TextView qing_jin_ying_dao;
		public TextView guan_jian_ci;
		public ImageView relativeLayout1;
		public ImageView bg_path;
		public FrameLayout relic;
	}

	/**
	 * Holder for the TYPE_TWO layout; being static, unlike ViewHolder, it keeps no reference to
	 * the adapter.
	 */
	static class ViewHolder2 {
		public ImageView wu_bian_xing;
		public TextView hao;
		public TextView xiaoxi_di_z;
		public TextView cha_kan;
		public TextView qing_jin_ying;
		public TextView guan_jian;

	}
}
