/*
 * Shows a paged image carousel with one dot per image beneath it, moving forward one page every
 * CYCLE_DELAY milliseconds and wrapping to the start after the last page. Callers must call
 * setImageResources to supply the list and the listener. That call rebuilds the dots, installs a
 * fresh adapter and restarts the timer. The adapter makes one ImageView per page, asks the
 * listener to load that entry's URL into it, and forwards clicks with the page position. The
 * page-change listener keeps only the selected dot highlighted, and detaching from the window
 * cancels the pending timer.
 */
package com.solvaro.ImageCycleView;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solvaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告图片轮播：ViewPager 显示图片，下方圆点指示当前页，每隔3秒自动翻到下一张，
 * 最后一张之后回到第一张。图片由监听器的 displayImage 加载，点击回调 onImageClick。
 */
public class ImageCycleView extends LinearLayout {

	/** 自动翻页的间隔（毫秒） */
	private static final long CYCLE_DELAY = 3000;

	private ViewPager mBannerPager;
	private ViewGroup mGroup;
	private ImageView[] mImageViews;
	private ArrayList<ADInfo> mInfoList = new ArrayList<ADInfo>();
	private ImageCycleViewListener mImageCycleViewListener;
	/**
	 * Bound to the main looper, so the timer task runs on the UI thread where the ViewPager is
	 * changed.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Reposts itself only while there are at least two entries, so a list of zero or one entry
	 * ends the cycle. With 3 entries and page 2 showing, (2 + 1) % 3 = 0 wraps back to the first
	 * page.
	 */
	private final Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			if (mInfoList.size() > 1) {
				mBannerPager.setCurrentItem((mBannerPager.getCurrentItem() + 1)
						% mInfoList.size());
				mHandler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		super(context);
		init(context);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.view_banner_content, this);
		mBannerPager = (ViewPager) findViewById(R.id.pager_banner);
		mGroup = (ViewGroup) findViewById(R.id.viewGroup);
		mBannerPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {
				// Relies on mImageViews having been built by setImageResources, with one dot per
				// page index.
				for (int i = 0; i < mImageViews.length; i++) {
					mImageViews[i].setImageResource(i == index ? R.drawable.icon_point_pre
							: R.drawable.icon_point);
				}
			}
		});
	}

	/**
	 * 装入图片并开始轮播
	 * 
	 * @param infoList 图片信息
	 * @param imageCycleViewListener 加载图片与点击的回调
	 */
	public void setImageResources(ArrayList<ADInfo> infoList,
			ImageCycleViewListener imageCycleViewListener) {
		// A null list is replaced by an empty one, so getCount and the timer always have a list to
		// read.
		mInfoList = infoList == null ? new ArrayList<ADInfo>() : infoList;
		mImageCycleViewListener = imageCycleViewListener;

		// 每张图一个圆点，第一个为选中状态
		mGroup.removeAllViews();
		int size = mInfoList.size();
		mImageViews = new ImageView[size];
		// Dot size is 8dp converted to pixels: at a density of 2.0 this is 16px, with 8px margins
		// on each side.
		int dot = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < size; i++) {
			ImageView point = new ImageView(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dot, dot);
			params.leftMargin = dot / 2;
			params.rightMargin = dot / 2;
			point.setLayoutParams(params);
			point.setScaleType(ImageView.ScaleType.FIT_XY);
			point.setImageResource(i == 0 ? R.drawable.icon_point_pre : R.drawable.icon_point);
			mImageViews[i] = point;
			mGroup.addView(point);
		}

		// A new adapter is set on every call so the pager picks up the new count.
		// setCurrentItem(0) matches the first dot, which is already marked as selected.
		mBannerPager.setAdapter(new ImageCycleAdapter());
		mBannerPager.setCurrentItem(0);
		startImageCycle();
	}

	private void startImageCycle() {
		// Removing any pending task first stops repeated calls from stacking several timers.
		mHandler.removeCallbacks(mImageTimerTask);
		mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Stops the self-reposting task so it does not keep firing after the view leaves the
		// window.
		mHandler.removeCallbacks(mImageTimerTask);
	}

	private class ImageCycleAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mInfoList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			ImageView imageView = new ImageView(getContext());
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mImageCycleViewListener != null) {
						mImageCycleViewListener.onImageClick(mInfoList, position, v);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			if (mImageCycleViewListener != null) {
				mImageCycleViewListener.displayImage(mInfoList.get(position).getUrl(), imageView);
			}
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The page object is the ImageView itself, which matches the identity check in
			// isViewFromObject.
			container.removeView((View) object);
		}
	}

	/** 轮播控件的回调 */
	public interface ImageCycleViewListener {

		/** 加载图片 */
		void displayImage(String imageURL, ImageView imageView);

		/** 点击图片 */
		void onImageClick(List<ADInfo> list, int position, View imageView);
	}
}
