/*
 * Shows a tabbed video-category page whose tabs are built from a category list fetched by a POST
 * request, plus a drop-down filter menu toggled from a header button. initData posts the saved
 * uid, and parseJson turns every category after the first into a TabPager that the inner adapter
 * shows in the ViewPager. The is_up flag and popupWindow are shared state: is_up flips the header
 * between opened and closed looks, and each menu option closes the popup and resets the flag.
 */
package com.solvaro.base.impi;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.solvaro.R;
import com.solvaro.base.BasePager;
import com.solvaro.base.impi.menudatail.TabPager;
import com.solvaro.domain.UpVideo_FL_Bean;
import com.solvaro.httpurl.GlobalConstants;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class ShowYourslefPager extends BasePager {

	@ViewInject(R.id.viewpager)
	private ViewPager mViewPager;

	@ViewInject(R.id.pagerindicator)
	private TabPageIndicator mIndicator;

	private ArrayList<TabPager> mPagers;

	@ViewInject(R.id.tv_bailing)
	private TextView tv_bailing;
	@ViewInject(R.id.tv_mengmei)
	private TextView tv_mengmei;
	@ViewInject(R.id.tv_nvhanzi)
	private TextView tv_nvhanzi;
	private TextView tv_nvshen;
	private TextView text;
	private RelativeLayout tv_pop;
	public PopupWindow popupWindow;

	// 是否显示悬浮菜单
	public boolean is_up = false;
	/**
	 * Whole decoded response; data points to its category list, replacing the list given to the
	 * constructor once a response arrives.
	 */
	public UpVideo_FL_Bean video_FL_menu;
	public ArrayList<UpVideo_FL_Bean.Data> data;

	public ShowYourslefPager(Activity activity, ArrayList<UpVideo_FL_Bean.Data> arrayList) {
		super(activity);
		mActivity = activity;
		this.data = arrayList;
	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.fragment_showyourself, null);
		// Binds the @ViewInject fields that exist in this layout; the menu option fields are bound
		// again later from the popup layout.
		ViewUtils.inject(this, view);
		xiaolatiao_pop(view);
		return view;
	}

	/**
	 * 
	 * 下载网络数据
	 * 
	 */
	@Override
	public void initData() {
		getDataFromNet();
	}

	/**
	 * Sends the saved uid (empty if absent) with an empty parentid and sex "1" using HttpUtils
	 * defaults; failures only print the stack trace.
	 */
	private void getDataFromNet() {
		// 取出保存在本地的参数UID
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("parentid", "");
		params.addBodyParameter("sex", "1");

		HttpUtils utils = new HttpUtils();
		utils.send(HttpRequest.HttpMethod.POST, GlobalConstants.S_UPVIDEO_FENEI_URL, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("获取网络Json数据: 成功——" + result);
				parseJson(result);
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				error.printStackTrace();
			}
		});
	}

	/**
	 * Nothing is built when status is 0 or the list is null or empty, so mPagers then stays null
	 * and currentTab returns null.
	 */
	protected void parseJson(String result) {
		Gson gson = new Gson();
		video_FL_menu = gson.fromJson(result, UpVideo_FL_Bean.class);
		System.out.println("解析出的JSON数据：" + video_FL_menu);
		if (video_FL_menu.status != 0) {
			data = video_FL_menu.data;
			if (data != null && !data.isEmpty()) {
				mPagers = new ArrayList<TabPager>();

				if (mPagers != null) {
					// Starts at index 1, skipping the first category; for 4 categories this builds
					// 3 tabs, and getPageTitle adds 1 back to match.
					for (int i = 1; i < data.size(); i++) {
						int cat_id = data.get(i).getCat_id();
						TabPager mTabContent = new TabPager(mActivity, data.get(i), cat_id);

						mPagers.add(mTabContent);
					}
					mViewPager.setAdapter(new tabAdapter(getSupportFragmentManager(), mPagers));
					mIndicator.setViewPager(mViewPager);
					// The indicator is bound so titles and paging stay in sync, but it is hidden
					// from view.
					mIndicator.setVisibility(View.INVISIBLE);

					mIndicator.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							popupWindow.dismiss();
						}
					});
				}
			}
		}
	}

	/**
	 * 当前显示的分类页 (筛选结果显示在它的网格里), 分类未加载时为 null
	 */
	public TabPager currentTab() {
		// Relies on adapter position equalling list index, since each TabPager sits at the same
		// position in mPagers.
		return mPagers == null || mPagers.isEmpty() ? null : mPagers.get(mViewPager.getCurrentItem());
	}

	/**
	 * 悬浮菜单
	 */
	private void xiaolatiao_pop(View showView) {
		text = (TextView) showView.findViewById(R.id.text);
		tv_pop = (RelativeLayout) showView.findViewById(R.id.ib_xialatiao);
		tv_pop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				is_up();
			}
		});
	}

	/**
	 * Toggle driven by is_up: closed shows the popup with the grey label, open dismisses it and
	 * restores the red label. Because is_up starts false, the first tap always creates
	 * popupWindow.
	 */
	public void is_up() {
		if (is_up) {
			tv_pop.setBackgroundResource(R.drawable.kanmeinv_up);
			popupWindow.dismiss();
			text.setTextColor(Color.parseColor("#ff0033"));
			is_up = false;
		} else {
			tv_pop.setBackgroundResource(R.drawable.kan_mei_nv);
			showPopupWindow();
			text.setTextColor(Color.parseColor("#cccccc"));
			is_up = true;
		}
	}

	/**
	 * 悬浮菜单的内容
	 */
	public void showPopupWindow() {
		System.out.println("弹出popWindow");
		View show_popupwindow = View.inflate(mActivity, R.layout.show_popupwindow, null);
		// Re-injects into this object, so tv_bailing, tv_mengmei and tv_nvhanzi now point to views
		// inside the new popup before their listeners are set.
		ViewUtils.inject(this, show_popupwindow);
		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.kanmeinv_down);
		// The popup is as wide as the kanmeinv_down drawable, so it lines up with the header
		// background art.
		int popwndWidth = bitmap.getWidth();
		popupWindow = new PopupWindow(show_popupwindow, popwndWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setTouchable(true);

		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Log.i("mengdd", "onTouch : ");
				// Returning false lets every touch reach the popup's own handling, including
				// outside-touch dismissal.
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00ffffff));
		popupWindow.showAsDropDown(tv_pop, 0, 0);
		popupWindow.showAsDropDown(show_popupwindow);

		// Each option closes the menu, clears is_up and sets the chosen label in red with the up
		// arrow, the same end state as is_up's closing branch, so the next header tap opens the
		// menu again.
		tv_bailing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				is_up = false;
				text.setText("白领范");
				text.setTextColor(Color.parseColor("#FF0033"));
				tv_pop.setBackgroundResource(R.drawable.kanmeinv_up);
				popupWindow.dismiss();
			}
		});

		tv_mengmei.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				is_up = false;
				text.setText("萌妹子");
				text.setTextColor(Color.parseColor("#FF0033"));
				tv_pop.setBackgroundResource(R.drawable.kanmeinv_up);
				popupWindow.dismiss();
			}
		});

		tv_nvhanzi.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupWindow.dismiss();
				is_up = false;
				text.setText("女汉子");
				text.setTextColor(Color.parseColor("#FF0033"));
				tv_pop.setBackgroundResource(R.drawable.kanmeinv_up);
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Page views double as the keys returned by instantiateItem, which is why isViewFromObject
	 * compares identity.
	 */
	class tabAdapter extends PagerAdapter {

		private ArrayList<TabPager> mPagers;
		private String cat_name;

		/**
		 * The fragment manager argument is not used; a null pager list leaves mPagers null.
		 */
		public tabAdapter(FragmentManager supportFragmentManager, ArrayList<TabPager> pagers) {
			super();
			if (pagers != null) {
				mPagers = pagers;
			}
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Offsets by one because tabs start at data index 1; position 0 is titled with
			// data[1].cat_name.
			cat_name = data.get(position + 1).cat_name;
			System.out.println("PageTitle:" + cat_name);
			return cat_name;
		}

		@Override
		public int getCount() {
			return mPagers.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			System.out.println("arg0 == arg1" + (arg0 == arg1));
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			View mRootView = null;

			TabPager pager = mPagers.get(position);
			if (pager != null) {
				container.addView(pager.mRootView);
				// initData runs every time the page is instantiated, so a tab scrolled out and
				// back reloads its data.
				pager.initData();
				System.out.println("position" + pager.mRootView);
				mRootView = pager.mRootView;
			}
			return mRootView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
