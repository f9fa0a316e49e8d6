/*
 * Binds a list of posts (Data items) to ListView rows, showing each post's avatar, title, content,
 * nickname, formatted time and a grid of its images. Tapping the content text or btn_tc sends a
 * logged-in user to ChatCommentActivity with the post attached; otherwise the user is sent to
 * LoginActivity. btn_lt opens ChatUIActivity with the post's author, unless the user is not logged
 * in or is that author. Login state and uid are read from the "configuration" SharedPreferences.
 * The nested ImageAdapter fills each row's grid with square cells, turning relative paths into
 * full URLs with GlobalConstants.PHOTO_URL.
 */
package com.solvaro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.solvaro.R;
import com.solvaro.activity.ChatCommentActivity;
import com.solvaro.activity.ChatUIActivity;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.appwideget.GustomGridView;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.bean.PhotoBean;
import com.solvaro.domain.Data;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.DensityUtils;
import com.solvaro.utils.T;

import java.util.ArrayList;
import java.util.List;

public class TeaseAdapter extends BaseAdapter{
	/**
	 * Holds the rows shown. It stays null after the one-argument constructor until replaceData
	 * gives it a list, so addData needs a list to be set first.
	 */
	private ArrayList<Data> mArticleInfos;	
	private Activity mActivity;
	/**
	 * Holds the item of the row most recently bound and is overwritten on each getView call. The
	 * click listeners look items up by position instead.
	 */
	private Data photoBean;
	private ImageLoader imageLoader;
	DisplayImageOptions options;
	 /**
	  * Keeps the caller's list itself, so changes the caller makes to it appear after the next
	  * notifyDataSetChanged.
	  */
	 public TeaseAdapter(Activity activity,
				ArrayList<Data> tocaoInfos) {
			mActivity = activity;
			mArticleInfos = new ArrayList<Data>();
			mArticleInfos=tocaoInfos;
			
		}
	 public TeaseAdapter(Activity activity) {
			mActivity = activity;
		}
	 /**
	  * Returns the live backing list, not a copy.
	  */
	 public List<Data> getList() {
			return mArticleInfos;
	 }
	 /**
	  * Appends to the current list and refreshes the view. A null argument is ignored.
	  */
	 public void addData(ArrayList<Data> tocaoInfos) {
			if (tocaoInfos == null || tocaoInfos.size() < 0)
				return;
			ArrayList<Data> list = tocaoInfos == null ? new ArrayList<Data>()
					: tocaoInfos;
			mArticleInfos.addAll(list);
			notifyDataSetChanged();
		}
	 /**
	  * Swaps in the given list by reference. A null list makes getCount return 0.
	  */
	 public void replaceData(ArrayList<Data> tocaoInfos) {
		   mArticleInfos = tocaoInfos;
			notifyDataSetChanged();
		}
	@Override
	public int getCount() {
		return mArticleInfos == null ? 0 : mArticleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mArticleInfos == null ? null : mArticleInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes if items are inserted before it.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder  holder;
		final int realPosition = position;
		if (convertView == null) {
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.tc_one_item, null);
			
			holder = new Holder();
			holder.iv_hand=(ImageView)convertView.findViewById(R.id.iv_hand);
			holder.TextV=(TextView)convertView.findViewById(R.id.TextV);
			holder.Text=(TextView)convertView.findViewById(R.id.Text);
			holder.content=(TextView)convertView.findViewById(R.id.content);		
			holder.imageButton1=(TextView)convertView.findViewById(R.id.imageButton1);
			holder.btn_tc=(ImageView)convertView.findViewById(R.id.btn_tc);
			holder.btn_lt=(ImageView)convertView.findViewById(R.id.btn_lt);
			holder.nikename=(TextView)convertView.findViewById(R.id.nikename);
			holder.gridview=(GustomGridView)convertView.findViewById(R.id.gridview);
		
			convertView.setTag(holder);
		}else {
			holder = (Holder) convertView.getTag();
		}	
		// Records the position this row is now bound to.
		holder.iv_hand.setTag(realPosition);
		photoBean = mArticleInfos.get(position);
		if (!TextUtils.isEmpty(photoBean.getAvatar())&&(photoBean.getAvatar().contains("http://")||photoBean.getAvatar().contains("https://"))
				&& (Integer) holder.iv_hand.getTag() == realPosition) {// 防止ListView复用时数据错位
				// A recycled row may have been hidden for a post without an avatar.
				holder.iv_hand.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(
						photoBean.getAvatar(),
						holder.iv_hand, new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri,View view){
						
							 }			
							@Override
							public void onLoadingFailed(String imageUri,View view, FailReason failReason) {
								
							}	
							@Override
							public void onLoadingComplete(String imageUri,
									View view, Bitmap loadedImage){
								// Fades the loaded avatar in from fully transparent to opaque over
								// 500 ms.
								Animation mShowAction=new AlphaAnimation(0.0f, 1.0f);
								mShowAction.setDuration(500);
								view.startAnimation(mShowAction);
								view.setVisibility(View.VISIBLE);
							}
							@Override
							public void onLoadingCancelled(String imageUri,
									View view) {
							
							}		
						});
		} else {
			holder.iv_hand.setVisibility(View.GONE);
		}
		// 展示图片的配置
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(ImageLoaderConfiguration.createDefault(mActivity));
		 options=new DisplayImageOptions.Builder()
       .cacheInMemory(true) 					
       .showStubImage(R.drawable.ic_stub)			
       .cacheOnDisc(true)						
       .build();	
	 // Loads the avatar again with a stub image and memory and disc caching. This runs for every
	 // row, including rows whose avatar view was hidden above, and it does not change visibility.
	 imageLoader.displayImage(photoBean.getAvatar(), holder.iv_hand, options);
		if (photoBean != null) {
		    // Missing title, content or nickname is shown as empty text, so a recycled row does
		    // not keep the previous post's text.
		    if(mArticleInfos.get(position).getTitle()==null){
			  	  holder.TextV.setText("");
			  }else{
			holder.TextV.setText(photoBean.getTitle().toString());	
			  }
			if(mArticleInfos.get(position).getContent()==null){
			  	  holder.content.setText("");
			  }else{
				holder.content.setText(photoBean.getContent().toString());	
			  }
	        if(mArticleInfos.get(position).getNickname()==null){
				 	holder.nikename.setText("");
			    }else{
			 	 holder.nikename.setText(photoBean.getNickname().toString());
			  }
	      
		}
		
		// The time string must hold a number. Long.parseLong throws NumberFormatException for null
		// or non-numeric text. The value is formatted with the pattern "yyyy-MM-dd  HH:mm".
		String time= mArticleInfos.get(position).getTime();
		long time_l=Long.parseLong(time);
		String timestart=Video_XQ_Activity.formatData("yyyy-MM-dd  HH:mm", time_l);
		holder.Text.setText(timestart);	
		
	    // position is final and the item is looked up when the tap happens, so the tap uses
	    // whatever item is at that index in the list at that moment.
	    holder.content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
				// When the flag is missing the default "" is returned, which falls into the login
				// branch.
				String userflag = sharedPreferences.getString("1", ""); // 用户状态 1.没有登陆 2.已经登陆
				if (userflag.equals("2")) {// 说明是登陆状态的，则进入新的聊聊
					Bundle data = new Bundle();
					// Sends the whole Data item as a Serializable extra under the key
					// "lovechannerpager".
					data.putSerializable("lovechannerpager", mArticleInfos.get(position));
					AsyncTaskUtil.getInstance().startActivity(mActivity, ChatCommentActivity.class, null, data);
				} else {
					T.showShort(mActivity, "请先登陆后");
					AsyncTaskUtil.getInstance().startActivity(mActivity, LoginActivity.class, null, null);
				}
			}

		});
		// Same behaviour as tapping the content text.
		holder.btn_tc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
				String userflag = sharedPreferences.getString("1", ""); // 用户状态 1.没有登陆 2.已经登陆

				if (userflag.equals("2")) {// 说明是登陆状态的，则进入新的聊聊
					Bundle data = new Bundle();
					data.putSerializable("lovechannerpager", mArticleInfos.get(position));
					AsyncTaskUtil.getInstance().startActivity(mActivity, ChatCommentActivity.class, null, data);
				} else {
					T.showShort(mActivity, "请先登陆后");
					AsyncTaskUtil.getInstance().startActivity(mActivity, LoginActivity.class, null, null);
				}
			}

		});
		// to_id is read once, when this listener is created on each bind; uid is read again on each
		// tap. As with the other buttons, only a flag of "2" counts as logged in.
		holder.btn_lt.setOnClickListener(new View.OnClickListener() {
			SharedPreferences sharedPreferences = mActivity.getSharedPreferences( "configuration", Context.MODE_PRIVATE);
			String uid = sharedPreferences.getString("uid", "");
			String to_id = mArticleInfos.get(position).getUid();
			@Override
			public void onClick(View v) {
				SharedPreferences sharedPreferences = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
				String userflag = sharedPreferences.getString("1", "");
				// uid is re-read on each tap, so a login made after the row was bound is seen.
				uid = sharedPreferences.getString("uid", "");
				if (!userflag.equals("2")) {
					T.showShort(mActivity, "请先登录");
				} else {
					// Compares the current user with the author uid captured when the row was
					// bound.
					if (uid.equals(to_id)) {
						T.showLong(mActivity, "不能和自己对话");
					} else {
						Bundle data = new Bundle();
						// Builds the chat target: to_id, nickname and avatar come from the post's
						// author, and id is the current user's uid.
						FriendInfoBean infoBean = new FriendInfoBean();
						infoBean.setTo_id(mArticleInfos.get(position).getUid());
						infoBean.setNikename(mArticleInfos.get(position).getNickname());
						infoBean.setAvatar(mArticleInfos.get(position).getAvatar());
						infoBean.setId(uid);
						data.putSerializable("friend_info", infoBean);
						AsyncTaskUtil.getInstance().startActivity(mActivity, ChatUIActivity.class, null, data);
					}
				}
			}

		});
		
		// Each bind creates a new ImageAdapter over the post's image list.
		ArrayList<String> list=photoBean.getImages();
		 
        ImageAdapter adapter = new ImageAdapter (mActivity, list);
		 
       holder.gridview.setAdapter(adapter);
		
		return convertView;
	}

	/**
	 * Caches one row's child views. The instance is stored in the row's tag.
	 */
	public class Holder {
		private  ImageView iv_hand;
		private  TextView nikename;
		private  TextView TextV;
		private  TextView Text;
		private  TextView content;
		private ImageView iv_photo;
		private  TextView imageButton1;
		private  ImageView btn_tc;
		private  ImageView btn_lt;
		private  GustomGridView gridview;
	}
	
	/**
	 * Fills a post's image grid. The list passed in must not be null, because getCount calls size
	 * on it.
	 */
	class ImageAdapter extends BaseAdapter {

		private ArrayList<String> list;
		private Activity mActivity;
		public ImageAdapter(Activity mActivity,ArrayList<String> list) {
			this.mActivity = mActivity;
			this.list = list;
		}
		public void setList(ArrayList<PhotoBean> list){
			if(list==null&&list.size()!=0){}
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the URL string.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if(convertView == null){
				holder = new Holder();
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.activity_add_contact3, null);
				holder.ivImage = (ImageView) convertView.findViewById(R.id.oneimage);
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			
			}
			holder.ivImage.setTag(position);
	
			// Splits the screen width minus the dip2px(38) result into three equal square cells.
			// For example, if screenWidth is 1080 and wth is 114, each cell is (1080 - 114) / 3 =
			// 322 px, using integer division.
			int screenWidth=DensityUtils.deviceWidthPX(mActivity);
			int wth = DensityUtils.dip2px(mActivity, 38);
			int  w_h=(screenWidth-wth)/3;
			ViewGroup.LayoutParams lp = holder.ivImage.getLayoutParams();
		    lp.width = w_h;
			lp.height = w_h;
			holder.ivImage.setLayoutParams(lp);
			holder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Null entries skip loading entirely.
			if (list.get(position) != null) {
				
					// Absolute http or https URLs are loaded as given. Any other entry is treated
					// as a path and appended to GlobalConstants.PHOTO_URL.
					if (list.get(position).startsWith("http://") || list.get(position).startsWith("https://")) {
						
						ImageLoader.getInstance().displayImage(list.get(position), holder.ivImage);
					} else {
						ImageLoader.getInstance().displayImage(GlobalConstants.PHOTO_URL+list.get(position),holder.ivImage);
						
					}
			
				
			}
			
			return convertView;
		}
		
		class Holder{
			ImageView ivImage;
		}
		
	}

}
