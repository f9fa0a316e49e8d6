/*
 * Builds a sliding-menu filter panel for searching other users and submits the chosen filters as
 * one search. Four seek bars (age, height, constellation, zodiac) are filled from server lists
 * fetched in initData. Six text fields (nation, belief, education, job, income, housing) fetch
 * their options only when tapped and offer them in an ActionSheetDialog, while cars uses three
 * fixed options. Each control writes the chosen key or id into a field of this fragment, and
 * gender comes from two radio buttons. Tapping et_personal_name posts all those fields, closes the
 * sliding menu, and on a non-zero status hands the returned data to the current tab of
 * MainActivity's first content pager.
 */
package com.solvaro.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.MainActivity;
import com.solvaro.activity.myactivity.AddressProvinceActivity;
import com.solvaro.appwideget.ActionSheetDialog;
import com.solvaro.appwideget.ActionSheetDialog.OnSheetItemClickListener;
import com.solvaro.appwideget.ActionSheetDialog.SheetItemColor;
import com.solvaro.base.impi.ShowYourslefPager;
import com.solvaro.base.impi.menudatail.TabPager;
import com.solvaro.domain.UpVideoBean;
import com.solvaro.domain.XinZuoBean;
import com.solvaro.domain.left.Data;
import com.solvaro.domain.left.LeftBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LeftFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Root view inflated in initView; findView looks up every control from it.
	 */
	private View view;
	private SeekBar mAge;
	private SeekBar mHeight;
	private SeekBar mConstellation;
	private SeekBar mZodiac;
	/**
	 * Age list from the server, keyed by numeric strings; A_PG is the seek bar progress as text
	 * and is posted as "age", and A_Data is the label shown in mAText.
	 */
	private JSONObject aData;
	private String A_PG;
	private String A_Data;
	private TextView mAText;
	/**
	 * Height and zodiac follow the same scheme as age: hData/H_PG/H_Data posted as "height",
	 * sData/S_PG/S_Data posted as "zodia".
	 */
	private JSONObject hData;
	private String H_PG;
	private TextView mHText;
	private String H_Data;
	private JSONObject sData;
	private String S_Data;
	private String S_PG;
	private TextView mSText;
	/**
	 * Public static, so it can be reached without a reference to this fragment.
	 */
	public static TextView mAddress;
	private TextView mEducation;
	private TextView mNation;
	private RadioButton mSex_M;
	private RadioButton mSex_G;
	/**
	 * Set to "1" or "0" by the two radio buttons and posted as "gender"; it stays null until one
	 * of them is clicked.
	 */
	public static String gender;
	/**
	 * Holds the most recent list dialog; each showDialog method replaces it with a new instance.
	 */
	private ActionSheetDialog dialog;
	private TextView mJob;
	private TextView mHouse;
	private TextView mCar;
	private TextView mIncome;
	private TextView mFaith;
	private TextView mWanChen;
	private TextView mXText;
	/**
	 * Each *_WHICH field holds the key chosen in its dialog, as text, and is posted with the
	 * search; it stays null until that dialog has been used.
	 */
	private String NATION_WHICH;
	private JSONObject nation_data;
	private String s_nation;
	private JSONObject belief_data;
	private String BELIEF_WHICH;
	private JSONObject Edu_data;
	private String EDU_WHICH;
	private JSONObject Job_data;
	private String JOB_WHICH;
	private JSONObject income_data;
	private String INCOME_WHICH;
	private JSONObject house_data;
	private String HOUSE_WHICH;
	private String CARS_WHICH;
	private ArrayList<UpVideoBean.Data> datalist;
	/**
	 * Data from the last successful search, passed to the tab adapter.
	 */
	private Data mData;
	/**
	 * Constellation list; X_ID is the id of the selected entry, and X_PG is its text form, posted
	 * as "constellation".
	 */
	private ArrayList<XinZuoBean.Data> xData;
	private int X_ID;
	private String X_PG;

	@Override
	public View initView() {
		// Inflated with no parent; the returned view becomes the fragment's content.
		view = View.inflate(mActivity, R.layout.fragment_left, null);
		findView();
		return view;
	}

	/**
	 * Binds the controls and routes their clicks to onClick. It must run before any network reply
	 * arrives, because the parse callbacks write to these views.
	 */
	private void findView() {
		mHText = (TextView) view.findViewById(R.id.hText);
		mAText = (TextView) view.findViewById(R.id.aText);
		mXText = (TextView) view.findViewById(R.id.xText);
		mSText = (TextView) view.findViewById(R.id.sText);
		mWanChen = (TextView) view.findViewById(R.id.et_personal_name);
		mSex_M = (RadioButton) view.findViewById(R.id.rdbtncar);
		mSex_G = (RadioButton) view.findViewById(R.id.rdbtncargo);
		mAge = (SeekBar) view.findViewById(R.id.sb_age);
		mHeight = (SeekBar) view.findViewById(R.id.sb_height);
		mConstellation = (SeekBar) view.findViewById(R.id.sb_Xingzuo);
		mZodiac = (SeekBar) view.findViewById(R.id.sb_ShuXiang);
		mAddress = (TextView) view.findViewById(R.id.et_Address);
		mNation = (TextView) view.findViewById(R.id.et_nation);
		mFaith = (TextView) view.findViewById(R.id.mFaith);
		mEducation = (TextView) view.findViewById(R.id.et_education);
		mJob = (TextView) view.findViewById(R.id.et_job);
		mIncome = (TextView) view.findViewById(R.id.et_income);
		mHouse = (TextView) view.findViewById(R.id.et_housing);
		mCar = (TextView) view.findViewById(R.id.et_car);
		mWanChen.setOnClickListener(this);
		mSex_M.setOnClickListener(this);
		mSex_G.setOnClickListener(this);
		mAge.setOnClickListener(this);
		mHeight.setOnClickListener(this);
		mConstellation.setOnClickListener(this);
		mZodiac.setOnClickListener(this);
		mAddress.setOnClickListener(this);
		mEducation.setOnClickListener(this);
		mNation.setOnClickListener(this);
		mFaith.setOnClickListener(this);
		mJob.setOnClickListener(this);
		mIncome.setOnClickListener(this);
		mHouse.setOnClickListener(this);
		mCar.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Ids not listed here, including the seek bars', fall
		// through to the default and do nothing.
		switch (v.getId()) {
			case R.id.et_personal_name:
				// The search is asynchronous, so the menu toggles at once and the results arrive
				// later through presJsonData.
				getUPloadSevers();
				SlidingMenu menu = ((SlidingFragmentActivity) mActivity).getSlidingMenu();
				// Toggles the sliding menu: closes it if it is open and opens it if it is closed.
				menu.toggle();// 如果当前状态是开启的, 就关闭; 反之亦然
			
				break;
			case R.id.rdbtncar:
				// rdbtncar stores "1" and rdbtncargo stores "0"; the value is only read when the
				// search is posted.
				gender = "1";
				
				break;
			case R.id.rdbtncargo:
				gender = "0";
				
				break;
			case R.id.et_Address:
				// Province, city and county are not read back here; getUPloadSevers reads them
				// from AddressProvinceActivity's static fields.
				Intent mAdd = new Intent(mActivity,AddressProvinceActivity.class);
				startActivity(mAdd);
				break;
			case R.id.et_nation:
				//调用网络方法，加载民族数据，然后填充页面
				getNation();
				break;
			case R.id.mFaith:
				getBelief();
				break;
			case R.id.et_education:
				getEdu();
				break;
			case R.id.et_job:
				getJob();
				break;
			case R.id.et_income:
				getIncome();
				break;
			case R.id.et_housing:
				getHouse();
				break;
			case R.id.et_car:
				// Car options are fixed, so this opens its dialog without a network call.
				showDialogCars();
				break;
			default:
				break;
		}
	}
	@Override
	public void initData() {
		// Starts four independent requests. Replies can come back in any order, and each one only
		// configures its own seek bar.
		getAge();
		getHeight();
		getXingzuo();
		getZodia();
	}
	
	//筛选参数提交
	private void getUPloadSevers() {
		// Every selection field is sent as it stands, so a filter the user never touched goes out
		// as null.
		RequestParams params = new RequestParams();
		params.addBodyParameter("gender", gender);
		params.addBodyParameter("job", JOB_WHICH);
		params.addBodyParameter("height", H_PG);
		params.addBodyParameter("age", A_PG);
		params.addBodyParameter("house",HOUSE_WHICH);
		params.addBodyParameter("nation", NATION_WHICH);
		params.addBodyParameter("zodia",S_PG);
		params.addBodyParameter("belief", BELIEF_WHICH);
		params.addBodyParameter("edu", EDU_WHICH);
		params.addBodyParameter("constellation", X_PG);
		// Concatenated with no separator, e.g. "A"+"B"+"C" gives "ABC". A static field that is
		// still null becomes the text "null".
		params.addBodyParameter("address",AddressProvinceActivity.PROVINCENAME+AddressProvinceActivity.CITYNAME+AddressProvinceActivity.COUNTYNAME);
		params.addBodyParameter("income",INCOME_WHICH);
		params.addBodyParameter("cars",CARS_WHICH);
		// Fixed "model" value, sent with every search.
		params.addBodyParameter("model","1");
		// 5000 ms timeout for the xUtils client.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.LEFT_SEARCH_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("完成返回数据"+result);
						presJsonData(result);
					}

					// Failures are ignored: the selections stay as they are and the visible tab is
					// not changed.
					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}

	/**
	 * Parses the search reply with Gson into LeftBean and shows its data in the current tab.
	 */
	protected void presJsonData(String result) {
		Gson gson = new Gson();
		LeftBean leftBean = gson.fromJson(result, LeftBean.class);
		// A status of 0 leaves the tab untouched.
		if(leftBean.status != 0){
			//更新数据
			mData = leftBean.data;
			//刷新数据: 找到的视频代替秀自己当前分类的行
			TabPager.MyAdapter adapter = new TabPager.MyAdapter(mActivity, mData);
			// This cast chain requires the host activity to be MainActivity and the first pager in
			// its content fragment to be a ShowYourslefPager.
			TabPager tab = ((ShowYourslefPager) ((MainActivity) mActivity).getContentFragment().mPagerList.get(0)).currentTab();
			// When no tab is current, the adapter is still built and notified, but nothing is
			// shown.
			if (tab != null) {
				tab.show(adapter);
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Fetches the age options, posting the stored uid and LoginActivity.KEYS.
	 */
	private void getAge() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		// Falls back to an empty uid when none has been saved in the "configuration" preferences.
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.LEFT_AGE_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						presJsonAge(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Reads "data" as an object keyed "1", "2", … and maps seek bar progress directly onto those
	 * keys. Example: five entries give max 5, and moving to 3 looks up key "3" and shows its
	 * value.
	 */
	protected void presJsonAge(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			aData = jsonObject.getJSONObject("data");
			// The maximum equals the entry count, so progress can reach the last numeric key as
			// well as 0.
			mAge.setMax(aData.length());
			// A bar keeps only one change listener, so each pass replaces the previous one, and
			// the listener does not use i. With zero or one entry the loop never runs and no
			// listener is installed.
			for (int i = 1; i < aData.length(); i++) {
				String a_i = Integer.toString(i);
				mAge.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		            @Override      //移动结束后触发的操作
		            public void onStopTrackingTouch(SeekBar seekBar) {
		    
		            }
		            @Override      //按住时触发的操作
		            public void onStartTrackingTouch(SeekBar seekBar) {
		               
		            }
		            @Override       //进度条发生改变时触发的操作
		            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		            	// Reapplies the same maximum on every move.
		            	seekBar.setMax(aData.length());
		            	// A_PG is set before the lookup, so it keeps the new progress even if the
		            	// lookup below fails.
		            	A_PG = Integer.toString(progress);
		            	//加载进度文本框
		            	try {
		            		// At progress 0 the key is "0"; if the server has no such key, get
		            		// throws, the trace is printed, and the label keeps its old text.
		            		A_Data = (String) aData.get(A_PG);
							mAText.setText(A_Data);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		        });
				
				
			}
			
		} catch (JSONException e) {
			// Reached when the reply is not JSON or "data" is missing or not an object; the bar
			// then keeps its earlier state.
			e.printStackTrace();
		}
	}

	/**
	 * Fetches the height options; the request has the same shape as in getAge.
	 */
	private void getHeight() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.LEFT_HEIGHT_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						presJsonHeight(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same mapping as presJsonAge: progress n selects key "n" of hData.
	 */
	protected void presJsonHeight(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			hData = jsonObject.getJSONObject("data");
			mHeight.setMax(hData.length());
			// As with age, only the last listener installed stays, and none is installed when
			// hData has fewer than two entries.
			for (int i = 1; i < hData.length(); i++) {
				String h_i = Integer.toString(i);
				mHeight.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		            @Override      //移动结束后触发的操作
		            public void onStopTrackingTouch(SeekBar seekBar) {
		    
		            }
		            @Override      //按住时触发的操作
		            public void onStartTrackingTouch(SeekBar seekBar) {
		               
		            }
		            @Override       //进度条发生改变时触发的操作
		            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		            	seekBar.setMax(hData.length());
		            	H_PG = Integer.toString(progress);
		            	try {
		            		H_Data = (String) hData.get(H_PG);
		            		// The server value is shown with "cm" appended, e.g. "170" shows as
		            		// "170cm"; H_PG, not this text, is what gets posted.
		            		mHText.setText(H_Data+"cm");
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		        });
				
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//获取星座数据
	private void getXingzuo() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.LEFT_CONSTELLATION_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						presJsonXingzuo(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	
	
	/**
	 * Parses the constellation reply as a list with Gson instead of a keyed object, so progress is
	 * a list index rather than a key.
	 */
	protected void presJsonXingzuo(String result) {
		Gson gson = new Gson();
		XinZuoBean xinZuoBean = gson.fromJson(result, XinZuoBean.class);
		if(xinZuoBean.status != 0){
			//更新数据
			xData = xinZuoBean.data;
			// Max is size−1 so progress always stays a valid index; for example, 12 entries give
			// progress 0 to 11.
			mConstellation.setMax(xData.size()-1);
			//进行seekbar处理
				mConstellation.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		            @Override      //移动结束后触发的操作
		            public void onStopTrackingTouch(SeekBar seekBar) {
		    
		            }
		            @Override      //按住时触发的操作
		            public void onStartTrackingTouch(SeekBar seekBar) {
		               
		            }
		            @Override       //进度条发生改变时触发的操作
		            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		            	//设定进度条的长度，避免出现过多的端距
		            	seekBar.setMax(xData.size()-1);
		            	//加载文本控件
		            	String constellation_name = xData.get(progress).getConstellation_name();
		            	// The entry's own id is posted, not the index; index 0 sends whatever id
		            	// the first entry carries.
		            	X_ID = xData.get(progress).getId();
		            	X_PG = Integer.toString(X_ID);
		            	mXText.setText(constellation_name);
		            }
		        });
		}
	}
	//获取属相数据
	private void getZodia() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.LEFT_ZODIA_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						presJsonZodia(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same mapping as presJsonAge: progress n selects key "n" of sData and shows it in mSText.
	 */
	protected void presJsonZodia(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			sData = jsonObject.getJSONObject("data");
			mZodiac.setMax(sData.length());
			// As with age, only the last listener installed stays, and none is installed when
			// sData has fewer than two entries.
			for (int i = 1; i < sData.length(); i++) {
				String s_i = Integer.toString(i);
				mZodiac.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
		            @Override      //移动结束后触发的操作
		            public void onStopTrackingTouch(SeekBar seekBar) {
		    
		            }
		            @Override      //按住时触发的操作
		            public void onStartTrackingTouch(SeekBar seekBar) {
		               
		            }
		            @Override       //进度条发生改变时触发的操作
		            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		            	seekBar.setMax(sData.length());
		            	S_PG = Integer.toString(progress);
		            	try {
		            		S_Data = (String) sData.get(S_PG);
		            		mSText.setText(S_Data);
						} catch (JSONException e) {
							e.printStackTrace();
						}
		            }
		        });
				
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Called on every tap of the nation field; the reply goes straight to showDialogNation.
	 */
	private void getNation() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_NATION_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						showDialogNation(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Builds a new dialog on each call and fills it from the reply.
	 */
	protected void showDialogNation(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			nation_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= nation_data.length(); i++) {
				String nation_i = Integer.toString(i);
				// Field overwritten on each pass; the item's text is taken at the time it is
				// added.
				s_nation = nation_data.getString(nation_i);
				System.out.println("带数字的key:" + s_nation);
				//直接添加列表的item
				dialog.addSheetItem(s_nation,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Turns the index the dialog passes into a key. The label only
								// changes when that index equals one of the numeric keys;
								// otherwise the lookup throws, but NATION_WHICH already holds the
								// new value.
								NATION_WHICH = Integer.toString(which);
								try {
									String object = (String) nation_data.get(NATION_WHICH);
									mNation.setText(object);
									System.out.println("which:"+which+"mNation:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Shown even after a parse error, in which case it may have no items.
		dialog.show();
	}
	/**
	 * Fetches belief options on each tap and passes the reply to showDialogBelief.
	 */
	private void getBelief() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_BELIEF_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取信仰数据："+result);
						showDialogBelief(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same pattern as showDialogNation, writing BELIEF_WHICH and the mFaith label.
	 */
	protected void showDialogBelief(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			belief_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= belief_data.length(); i++) {
				String belief_i = Integer.toString(i);
				String s_belief = belief_data.getString(belief_i);
				System.out.println("带数字的key:" + s_belief);
				//直接添加列表的item
				dialog.addSheetItem(s_belief,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored before the lookup, so it changes even when the key is not
								// found.
								BELIEF_WHICH = Integer.toString(which);
								try {
									String object = (String) belief_data.get(BELIEF_WHICH);
									mFaith.setText(object);
									System.out.println("which:"+which+"mBelief:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}
	
	/**
	 * Fetches education options on each tap and passes the reply to showDialogEdu.
	 */
	private void getEdu() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_EDU_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取学历数据："+result);
						showDialogEdu(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same pattern as showDialogNation, writing EDU_WHICH and the mEducation label.
	 */
	protected void showDialogEdu(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			Edu_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= Edu_data.length(); i++) {
				String edu_i = Integer.toString(i);
				String s_edu = Edu_data.getString(edu_i);
				System.out.println("带数字的key:" + s_edu);
				//直接添加列表的item
				dialog.addSheetItem(s_edu,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored before the lookup, so it changes even when the key is not
								// found.
								EDU_WHICH = Integer.toString(which);
								try {
									String object = (String) Edu_data.get(EDU_WHICH);
									mEducation.setText(object);
									System.out.println("which:"+which+"mEdu:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}
	/**
	 * Fetches job options on each tap and passes the reply to showDialogJob.
	 */
	private void getJob() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_JOB_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取职业数据："+result);
						showDialogJob(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same pattern as showDialogNation, writing JOB_WHICH and the mJob label.
	 */
	protected void showDialogJob(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			Job_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= Job_data.length(); i++) {
				String job_i = Integer.toString(i);
				String s_job = Job_data.getString(job_i);
				dialog.addSheetItem(s_job,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored before the lookup, so it changes even when the key is not
								// found.
								JOB_WHICH = Integer.toString(which);
								try {
									String object = (String) Job_data.get(JOB_WHICH);
									mJob.setText(object);
									System.out.println("which:"+which+"mJob:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}
	
	/**
	 * Fetches income options on each tap and passes the reply to showDialogIncome.
	 */
	private void getIncome() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_INCOME_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						showDialogIncome(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same pattern as showDialogNation, writing INCOME_WHICH and the mIncome label.
	 */
	protected void showDialogIncome(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			income_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= income_data.length(); i++) {
				String income_i = Integer.toString(i);
				String s_income = income_data.getString(income_i);
				System.out.println("带数字的key:" + s_income);
				//直接添加列表的item
				dialog.addSheetItem(s_income,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored before the lookup, so it changes even when the key is not
								// found.
								INCOME_WHICH = Integer.toString(which);
								try {
									String object = (String) income_data.get(INCOME_WHICH);
									mIncome.setText(object);
									System.out.println("which:"+which+"mIncome:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}
	
	/**
	 * Fetches housing options on each tap and passes the reply to showDialogHouse.
	 */
	private void getHouse() {
		SharedPreferences sp = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpMethod.POST, GlobalConstants.ME_MEZILIAO_HOUSE_URL, params,new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取住房数据："+result);
						showDialogHouse(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
							
					}
				});
	}
	/**
	 * Same pattern as showDialogNation, writing HOUSE_WHICH and the mHouse label.
	 */
	protected void showDialogHouse(String result) {
		dialog = new ActionSheetDialog(mActivity);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		try {
			JSONObject jsonObject = new JSONObject(result);
			String status = jsonObject.optString("status");
			String info = jsonObject.optString("info");
			house_data = jsonObject.getJSONObject("data");
			//根据json对象的length；进行单选列表的填充
			for (int i = 1; i <= house_data.length(); i++) {
				String house_i = Integer.toString(i);
				String s_house = house_data.getString(house_i);
				System.out.println("带数字的key:" + s_house);
				//直接添加列表的item
				dialog.addSheetItem(s_house,SheetItemColor.Blue,new OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								// Stored before the lookup, so it changes even when the key is not
								// found.
								HOUSE_WHICH = Integer.toString(which);
								try {
									String object = (String) house_data.get(HOUSE_WHICH);
									mHouse.setText(object);
									System.out.println("which:"+which+"mHouse:"+object);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	/**
	 * Uses a local dialog that shadows the field. The three items are added in a fixed order, and
	 * the index the dialog reports for the chosen item becomes CARS_WHICH.
	 */
	public void showDialogCars() {
		//初始化一个弹窗
		ActionSheetDialog dialog = new ActionSheetDialog(mActivity).builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.addSheetItem("未知",SheetItemColor.Blue,new OnSheetItemClickListener() {
					//点击事件，拿到点击item的数字表示
					private int which;
					@Override
					public void onClick(int which) {
						this.which = which;
						// The posted value is the dialog's index for this item, not its text.
						CARS_WHICH = Integer.toString(which);
						mCar.setText("未知");
					}
				}).addSheetItem("无", SheetItemColor.Blue,new OnSheetItemClickListener() {
					private int which;
					@Override
					public void onClick(int which) {
						this.which = which;
						CARS_WHICH = Integer.toString(which);
						// The label shown in the panel differs from the item text: "无" shows as
						// "无车", and "有" shows as "有车".
						mCar.setText("无车");
					}
				}).addSheetItem("有", SheetItemColor.Blue,new OnSheetItemClickListener() {
					private int which;
					@Override
					public void onClick(int which) {
						this.which = which;
						CARS_WHICH = Integer.toString(which);
						mCar.setText("有车");
					}
				}).show();
	}
}
