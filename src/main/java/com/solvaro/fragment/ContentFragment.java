/*
 * Builds the main screen: a radio-button bar drives a pager of four pages, and a title bar whose
 * buttons toggle the sliding menu or open the camera screen. initView inflates the layout and
 * fills every @ViewInject field, so it has to run before initData, which creates the pages and
 * attaches the adapter and listeners. Checking a button moves the pager without animation, and the
 * page-change listener then calls that page's initData. The fourth page and the camera screen open
 * only when the "configuration" preferences hold "2" under key "1"; otherwise a toast is shown and
 * LoginActivity is started.
 */
package com.solvaro.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.XiuZiJiActivity.CameraActivity;
import com.solvaro.base.BasePager;
import com.solvaro.base.impi.LovechannePager;
import com.solvaro.base.impi.LoveclassPager;
import com.solvaro.base.impi.MinePager;
import com.solvaro.base.impi.ShowYourslefPager;
import com.solvaro.domain.UpVideo_FL_Bean;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;
import com.solvaro.view.NoScrollViewPager;

import java.util.ArrayList;

public class ContentFragment extends BaseFragment implements View.OnClickListener {
	@ViewInject(R.id.rg_content_group)
	public RadioGroup mRadioGroup;
	@ViewInject(R.id.vp_content_pager)
	public NoScrollViewPager mViewPager;
	@ViewInject(R.id.ib_openLeft)
	public ImageButton btn_leftmenu;
//	首页--秀自己
	@ViewInject(R.id.ib_shipintitle)   //视频拍照
	public ImageButton btn_shipintitle;
	@ViewInject(R.id.et_search_title)
	public EditText et_search_title;
	
	/**
	 * The order here is the page index: the radio cases use 0 to 3, and both the adapter and the
	 * page-change listener look pages up by pager position.
	 */
	public ArrayList<BasePager> mPagerList;
	private MainActivity mainActivity;
	@ViewInject(R.id.title)
	public View title;
	
	private ArrayList<UpVideo_FL_Bean.Data> data;
	
	
	@Override
	public View initView() {
		// Inflated with no parent, so the layout attributes on the root of main_content are not
		// resolved against a container; ViewUtils.inject then fills the annotated fields from this
		// view.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.main_content, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		// This runs before the change listener is attached below, so no listener fires here. The
		// first page therefore gets its data from the manual initData call at the end of this
		// method.
		mRadioGroup.check(R.id.rb_xiuziji);
		
		mPagerList = new ArrayList<BasePager>();
		mPagerList.add(new ShowYourslefPager(mActivity,data)); // 首页--秀自己
		mPagerList.add(new LovechannePager(mActivity)); // 直播--爱频道
		mPagerList.add(new LoveclassPager(mActivity));  // 美容美妆--爱课堂	
		mPagerList.add(new MinePager(mActivity));		// 个人中心
		
		btn_leftmenu.setOnClickListener(this);
		btn_shipintitle.setOnClickListener(this);
		et_search_title.setOnClickListener(this);
		
		// The adapter is set only after mPagerList is filled, because getCount and instantiateItem
		// read that list.
		mViewPager.setAdapter(new ContentAdapter());
		
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_xiuziji:
					// Only the first page shows the title bar; the other three cases hide it.
					title.setVisibility(View.VISIBLE);
					mViewPager.setCurrentItem(0, false);// 去掉切换的动画效果
//					滑动栏禁用
					setSlidingMenuEnable(false);
					break;
				case R.id.rb_lovechannel:
					title.setVisibility(View.GONE);
					mViewPager.setCurrentItem(1, false); // 去掉切换的动画效果
//					滑动栏禁用
					setSlidingMenuEnable(false);
					break;
				case R.id.rb_loveclass:
					title.setVisibility(View.GONE);
					mViewPager.setCurrentItem(2, false); // 去掉切换的动画效果
//					滑动栏禁用
					setSlidingMenuEnable(false);
					break;
				case R.id.rb_my:
					//判断是否已经登录了，只有不是游客的时候才能进入个人中心
					SharedPreferences mTs_Login_yk = mActivity.getSharedPreferences("configuration",MainActivity.MODE_PRIVATE);
					String KesrYouke=mTs_Login_yk.getString("1", "");
					
					// Only the value "2" under key "1" opens page 3. An empty or missing value
					// shows the toast and starts LoginActivity, and the pager stays on its current
					// page, whose button is checked again.
					if (KesrYouke.equals("2") ) {
						title.setVisibility(View.GONE);
						mViewPager.setCurrentItem(3, false); // 去掉切换的动画效果
//						滑动栏禁用
						setSlidingMenuEnable(false);
					} else {
						T.showShort(mActivity, "请先登陆后");
						//立即跳转登陆页面
						AsyncTaskUtil.getInstance().startActivity(mActivity, LoginActivity.class, null, null);
						// This assumes the group's children are the buttons, in page order. For
						// example, on page 1 a guest tapping rb_my makes child 1 checked again,
						// which re-enters this listener with rb_lovechannel and sets item 1 again.
						mRadioGroup.check(mRadioGroup.getChildAt(mViewPager.getCurrentItem()).getId());
					}
					break;
				}
			}
		});
		
		// 切换页面时初始化对应pager的数据
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// The position indexes mPagerList directly, and each selection runs initData
				// again, so returning to a page reloads it.
				BasePager basePager = mPagerList.get(position);
				basePager.initData();
			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		// 手动初始化下首页的数据
		mPagerList.get(0).initData();
	}

	/**
	 * 设置slidingmenu是否可以滑动
	 */
	private void setSlidingMenuEnable(boolean enable) {
		// The cast works only while this fragment is hosted by MainActivity; any other host throws
		// ClassCastException.
		MainActivity mainUI = (MainActivity) mActivity;
		SlidingMenu slidingMenu = mainUI.getSlidingMenu();
		// true lets swipes anywhere on the screen open the menu, and false blocks swiping; every
		// call in this fragment passes false.
		if (enable) {
			// 开启滑动
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		} else {
			// 关闭滑动
			slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		}
	}

	/**
	 * Each pager item is the pre-built root view of a BasePager, and that view also serves as the
	 * item's key object.
	 */
	class ContentAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mPagerList != null ? mPagerList.size() : 0;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the key, so an identity check is enough.
			return view == object;
		}

		@Override
		// 类似于BaseAdapter的getView()
		public Object instantiateItem(ViewGroup container, int position) {
			View mRootView = null;
			if (mPagerList != null) {
				BasePager pager = mPagerList.get(position);
				// The same view object is added each time this position is re-created; destroyItem
				// removes it first, so it never has two parents.
				mRootView = pager.mRootView;
				container.addView(mRootView);
			}
			return mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}




	@Override
	public void onClick(View v) {
		// The login flag is read on every click, including clicks that only toggle the menu.
		SharedPreferences mTs_Login_yk = mActivity.getSharedPreferences("configuration",MainActivity.MODE_PRIVATE);
		String KesrYouke=mTs_Login_yk.getString("1", "");
		switch (v.getId()) {
		case R.id.ib_openLeft:
		// Falls through: the menu button and the search field both toggle the sliding menu.
		case R.id.et_search_title:
			((MainActivity) mActivity).getSlidingMenu().toggle();
			break;
		case R.id.ib_shipintitle:
			if (KesrYouke.equals("2") ) {
				startActivity(new Intent(mActivity, CameraActivity.class));
			} else {
				T.showShort(mActivity, "请先登陆后");
				//立即跳转登陆页面
				AsyncTaskUtil.getInstance().startActivity(mActivity, LoginActivity.class, null, null);
			}
			break;
		default:
			break;
		}

	}
}
