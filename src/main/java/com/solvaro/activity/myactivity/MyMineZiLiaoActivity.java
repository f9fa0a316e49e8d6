/*
 * Lets the signed-in user edit their profile and avatar. getBundleData copies the profile and
 * photo beans from the intent extras into string fields and fills empty ones with the 请编辑！
 * placeholder, then findView binds each row and shows those values. Tapping a row opens an editor:
 * a fixed choice, a list of options fetched from the server, a text input, a date wheel, or a
 * camera or gallery pick followed by a crop. Each choice is kept in the *_WHICH, DIALOG_* and
 * BIRTHDAYTIME fields. Tapping 完成 sends all of them in one request and uploads the saved avatar
 * file in a second one. A confirmed birthday is also sent at once. The uid comes from the
 * configuration preferences.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pkmmte.circularimageview.CircularImageView;
import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.adapter.NumericWheelAdapter;
import com.solvaro.appwideget.ActionSheetDialog;
import com.solvaro.base.impi.MinePager;
import com.solvaro.bean.UploadBean;
import com.solvaro.domain.me.MePhotoBean;
import com.solvaro.domain.me.MeZiLiaoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.Utils;
import com.solvaro.view.OnWheelChangedListener;
import com.solvaro.view.WheelView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 编辑资料界面
 */
public class MyMineZiLiaoActivity extends Activity implements View.OnClickListener {

	private RelativeLayout my_item_TouXSetting;
	private RelativeLayout my_item_nickname;
	private RelativeLayout my_item_Age;
	private RelativeLayout my_item_nation;
	private RelativeLayout my_item_constellation;
	private RelativeLayout my_item_zodia;
	private RelativeLayout my_item_belief;
	private RelativeLayout my_item_edu;//学历
	private RelativeLayout my_item_income;
	private RelativeLayout my_item_children;//有无小孩
	private RelativeLayout my_item_Gender;
	private RelativeLayout my_item_marry;
	private RelativeLayout my_item_birthday;
	private RelativeLayout my_item_mylabel;
	private RelativeLayout my_item_Myheight;
	private RelativeLayout my_item_address;
	private RelativeLayout my_item_job;
	private RelativeLayout my_item_house;
	private RelativeLayout my_item_cars;
	private TextView mNickName;
	private TextView mGender;
	private TextView mMarry;
	private TextView mBirthday;
	private TextView mMylabel;
	private TextView mMyheight;
	/**
	 * These four views are public and static, so code outside this instance can reach them. Each
	 * new instance overwrites them in findView.
	 */
	public static TextView mAddress;
	private TextView mJob;
	private TextView mHouse;
	private TextView mCars;
	public static TextView mConstellation;
	private TextView mChildren;
	private TextView mIncome;
	private TextView mEdu;//学历
	private TextView mBelief;
	public static TextView mZodia;
	private TextView mNation;
	public static TextView mAge;
	private CircularImageView mImg_TouX;
	private EditText editText;
	//昵称，生日标记
	private String DIALOG_NICKNAME;
	/**
	 * Holds the date picked on the wheels, built from the year, month and day, for example 3 and 5
	 * give …年3月5日 without zero padding. It stays null until OK is tapped in showDialogBirthday.
	 */
	private String BIRTHDAYTIME;

	private TextView titleRight;
	private TextView titleName;
	private Button left;

	private Bundle bundle;
	/**
	 * Filled only when both extras are present. getBundleData reads every profile string from it.
	 */
	private MeZiLiaoBean mineZilizoBean;
	private MePhotoBean minePhotoBean;

	//获取上个界面传来的值
	private String nickname;
	private String gender;
	private String marry;
	private String birthday;
	private String mylabel;
	private String age;
	private String province;
	private String city;
	private String county;
	private String job;
	private String house;
	private String cars;
	private String constellation;
	private String zodia;
	private String children;
	private String nation;
	private String belief;
	private String income;
	private String height;
	private String edu;//学历
	/**
	 * Passed to ImageLoader as the URI of the avatar shown in mImg_TouX.
	 */
	private String thunimg;
	/**
	 * Comes from the profile bean's avatar and is sent with the new avatar file in head_portrait.
	 */
	private String img_id;

	//提交数据标记
	private String GENDER_WHICH;
	private String DIALOG_MYLABEL;
	/**
	 * Unlike GENDER_WHICH and DIALOG_MYLABEL, these selections are static. A value picked in one
	 * instance of this screen stays set and is submitted again by a later instance until it is
	 * picked anew.
	 */
	private static String HEIGHT_WHICH;//身高
	private static String CHILDREN_WHICH = null;//小孩
	private static String NATION_WHICH = null;//民族
	private static String INCOME_WHICH = null;//收入
	private static String BELIEF_WHICH = null;//信仰
	private static String HOUSE_WHICH = null;//住房
	private static String EDU_WHICH = null;//学历
	private static String JOB_WHICH = null;//职业
	private static String MARRY_WHICH = null;//婚姻
	private static String CARS_WHICH = null;//无车有车

	//用户返回数据对象
	private JSONObject nation_data;//民族
	/**
	 * Each *_data object holds the latest option list from the server, keyed "1", "2" and so on.
	 * The sheet item listeners read it back on a tap to find the label for the chosen key.
	 */
	private JSONObject income_data;//收入
	private JSONObject belief_data;//信仰
	public static final float DISPLAY_WIDTH = 100;
	public static final float DISPLAY_HEIGHT = 100;
	private JSONObject house_data;
	private JSONObject Edu_data;
	private JSONObject Job_data;
	/**
	 * The action sheet built most recently. Each showDialog* method that fetches options, and the
	 * height picker, replaces it.
	 */
	private ActionSheetDialog dialog;
	private UploadBean uploadBean;
	private JSONObject marry_data;
	/**
	 * The cropped bitmap returned by the crop activity with request code 3.
	 */
	private Bitmap head;// 头像Bitmap
	/**
	 * Ends in a slash, because setPicToView appends head.jpg directly to it.
	 */
	private static String path = "/sdcard/myHead/";// sd路径
	/**
	 * The file head_portrait sends as the avatar. It names the file that setPicToView writes.
	 */
	private File temp;
	/**
	 * Set only by getAllUpload. getFromUpload uses a local variable of the same name instead.
	 */
	private String S_BIRTHDAYTIME;
	private Bitmap bt;
	private String s_nation;
	
	/**
	 * The wheels of the open birthday dialog. showDialogBirthday assigns them, and initYear,
	 * initMonth and initDay read them, so those methods must not run before the assignment.
	 */
	private WheelView year;  
	private WheelView month;  
	private WheelView day; 

	/**
	 * requestWindowFeature must come before setContentView adds content. initData reads the extras
	 * and binds the rows through getBundleData and findView, then initView wires the title bar.
	 * Both finish before any click can arrive, so onClick can rely on titleRight.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_mineziliao);

		initData();
		initView();
	}

	private void initView() {
		initTitle();
		// path already ends with a slash, so this gives a doubled separator. File systems treat it
		// as one, so it names the same file that setPicToView writes.
		temp = new File(path + "/head.jpg");

	}
	//初始化控件
	private void findView() {

		// Runs after getBundleData has filled the string fields, because the texts set below come
		// from them.
		my_item_TouXSetting = (RelativeLayout) findViewById(R.id.my_item_TouXSetting);
		my_item_nickname = (RelativeLayout) findViewById(R.id.my_item_nickname);
		my_item_Age = (RelativeLayout) findViewById(R.id.my_item_Age);
		my_item_nation = (RelativeLayout) findViewById(R.id.my_item_nation);
		my_item_constellation = (RelativeLayout) findViewById(R.id.my_item_constellation);
		my_item_zodia = (RelativeLayout) findViewById(R.id.my_item_zodia);
		my_item_belief = (RelativeLayout) findViewById(R.id.my_item_belief);
		my_item_edu = (RelativeLayout) findViewById(R.id.my_item_edu);
		my_item_income = (RelativeLayout) findViewById(R.id.my_item_income);
		my_item_children = (RelativeLayout) findViewById(R.id.my_item_children);
		my_item_Gender = (RelativeLayout) findViewById(R.id.my_item_Gender);
		my_item_marry = (RelativeLayout) findViewById(R.id.my_item_marry);
		my_item_birthday = (RelativeLayout) findViewById(R.id.my_item_birthday);
		my_item_mylabel = (RelativeLayout) findViewById(R.id.my_item_mylabel);
		my_item_Myheight = (RelativeLayout) findViewById(R.id.my_item_Myheight);
		my_item_address = (RelativeLayout) findViewById(R.id.my_item_address);
		my_item_job = (RelativeLayout) findViewById(R.id.my_item_job);
		my_item_house = (RelativeLayout) findViewById(R.id.my_item_house);
		my_item_cars = (RelativeLayout) findViewById(R.id.my_item_cars);

		my_item_TouXSetting.setOnClickListener(this);
		my_item_nickname.setOnClickListener(this);
		my_item_Age.setOnClickListener(this);
		my_item_nation.setOnClickListener(this);
		my_item_constellation.setOnClickListener(this);
		my_item_zodia.setOnClickListener(this);
		my_item_belief.setOnClickListener(this);
		my_item_edu.setOnClickListener(this);
		my_item_income.setOnClickListener(this);
		my_item_children.setOnClickListener(this);
		my_item_Gender.setOnClickListener(this);
		my_item_marry.setOnClickListener(this);
		my_item_birthday.setOnClickListener(this);
		my_item_mylabel.setOnClickListener(this);
		my_item_Myheight.setOnClickListener(this);
		my_item_address.setOnClickListener(this);
		my_item_job.setOnClickListener(this);
		my_item_house.setOnClickListener(this);
		my_item_cars.setOnClickListener(this);

		mImg_TouX = (CircularImageView) findViewById(R.id.mImg_TouX);

		mNickName = (TextView) findViewById(R.id.mNickName);
		mGender = (TextView) findViewById(R.id.mGender);
		mMarry = (TextView) findViewById(R.id.mMarry);
		mBirthday = (TextView) findViewById(R.id.mBirthday);
		mMylabel = (TextView) findViewById(R.id.mMylabel);
		mMyheight = (TextView) findViewById(R.id.mMyheight);
		mAddress = (TextView) findViewById(R.id.mAddress);
		mJob = (TextView) findViewById(R.id.mJob);
		mHouse = (TextView) findViewById(R.id.mHouse);
		mCars = (TextView) findViewById(R.id.mCars);
		mConstellation = (TextView) findViewById(R.id.mConstellation);
		mChildren = (TextView) findViewById(R.id.mChildren);
		mIncome = (TextView) findViewById(R.id.mIncome);
		mEdu = (TextView) findViewById(R.id.mEdu);//学历
		mBelief = (TextView) findViewById(R.id.mBelief);//信仰
		mZodia = (TextView) findViewById(R.id.mZodia);
		mNation = (TextView) findViewById(R.id.mNation);
		mAge = (TextView) findViewById(R.id.mAge);

		// Values come straight from the bean or the placeholder. When no extras were passed, every
		// field here is null.
		mConstellation.setText(constellation);
		mZodia.setText(zodia);
		mBelief.setText(belief);
		mHouse.setText(house);
		mAge.setText(age);
		mMylabel.setText(mylabel);
		mNickName.setText(nickname);
		mGender.setText(gender);
		mJob.setText(job);
		mIncome.setText(income);

		// children and gender hold integer text, or the 请编辑！ placeholder (null without extras),
		// which is shown as it is. A value of 0 shows 无小孩 and any other number shows 有小孩.
		if(children==null||children.equals("请编辑！")){
			mChildren.setText(children);
		}else if(Integer.parseInt(children)!=0){
			mChildren.setText("有小孩");
		}else{
			mChildren.setText("无小孩");
		}
		mNation.setText(nation);
		mCars.setText(cars);
		mJob.setText(job);
		mEdu.setText(edu);
		if(gender==null||gender.equals("请编辑！")){
			mGender.setText(gender);
		}else if(Integer.parseInt(gender)!=0){
			mGender.setText("女");
		}else{
			mGender.setText("男");
		}
		// birthday holds a numeric timestamp string for formatData. The two checks are exclusive:
		// null or empty shows the placeholder, anything else is parsed and formatted.
		if(birthday==null||birthday.isEmpty()){
			mBirthday.setText("请编辑！");
		}

		if(birthday!=null&&!birthday.isEmpty()){
			long time_All=Long.parseLong(birthday);
			String time= Video_XQ_Activity.formatData("yyyy年MM月dd日", time_All);
			mBirthday.setText(time);
		}

		mMarry.setText(marry);

		mMylabel.setText(mylabel);

		mMyheight.setText(height+"cm");

		// When getBundleData splits the placeholder into 请, 编 and 辑！, this concatenation shows
		// 请编辑！.
		mAddress.setText(province+city+county);
		mNickName.setText(nickname);//设置昵称
		// thunimg comes from MePhotoBean. ImageLoader loads it into the round view asynchronously.
		ImageLoader.getInstance().displayImage(thunimg, mImg_TouX);

	}


	/**
	 * Binds the title bar. Back closes the screen, and 完成 submits the edits and then hides itself
	 * until a row is tapped again.
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Leaves without sending anything. Edits not yet sent by 完成 are dropped, except a
				// birthday, which getFromUpload has already sent.
				finish();
			}
		});
		titleRight = (TextView) findViewById(R.id.titleRight);
		titleRight.setVisibility(View.VISIBLE);
		titleRight.setText("完成");
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Profile fields and the avatar go out in two separate asynchronous requests, so
				// either can finish first. The button is hidden after the tap, and onClick shows
				// it again after the next row edit.
				getAllUpload();
				head_portrait(temp);
				titleRight.setVisibility(View.GONE);
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("我的资料");
	}
	//提交所有需要编辑的数据
	protected void getAllUpload() {
		// Sends every field on each submit. Fields not edited carry whatever their selection field
		// holds: null for a non-static field that was never picked, or a value left from an
		// earlier instance for a static one.
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// BIRTHDAYTIME stays null until a date is confirmed. In that case the birthday parameter
		// carries the previous S_BIRTHDAYTIME, which is null on the first submit.
		if(BIRTHDAYTIME!=null){
			S_BIRTHDAYTIME = Utils.getTime(BIRTHDAYTIME);
		}

		System.out.println("string转时间戳："+S_BIRTHDAYTIME);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		// Here the key comes from LoginActivity.KEYS, while head_portrait reads it from the
		// preferences.
		params.addBodyParameter("key", LoginActivity.KEYS); //用户key值
		params.addBodyParameter("nickname", DIALOG_NICKNAME); //用户昵称
		params.addBodyParameter("birthday", S_BIRTHDAYTIME); //生日
		params.addBodyParameter("gender",GENDER_WHICH); //性别
		params.addBodyParameter("job", JOB_WHICH); //职业
		params.addBodyParameter("mylabel", DIALOG_MYLABEL); //标签
		params.addBodyParameter("height", HEIGHT_WHICH); //身高
		params.addBodyParameter("house", HOUSE_WHICH); //买房
		params.addBodyParameter("nation", NATION_WHICH); //民族
		params.addBodyParameter("belief", BELIEF_WHICH); //信仰
		params.addBodyParameter("income", INCOME_WHICH); //收入
		params.addBodyParameter("children", CHILDREN_WHICH); //小孩
		// The address parts are read from AddressProvinceActivity's static fields, which the
		// screen opened by the address row sets. They do not come from this screen's own state.
		params.addBodyParameter("province", AddressProvinceActivity.PROVINCENAME); //省
		params.addBodyParameter("city", AddressProvinceActivity.CITYNAME); //市
		params.addBodyParameter("county", AddressProvinceActivity.COUNTYNAME); //县
		params.addBodyParameter("edu", EDU_WHICH); //学历
		params.addBodyParameter("marry", MARRY_WHICH); //婚姻状况
		params.addBodyParameter("cars",CARS_WHICH); //车
		// The 5000 passed to HttpUtils is a timeout in milliseconds. onFailure is empty, so a
		// failed submit shows no message and is not retried.
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_UPOAD_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("提交所有数据："+result);
				parseJsonmAllUpload(result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	//解析 提交的所有数据
	protected void parseJsonmAllUpload(String result) {
		// Gson maps the reply onto UploadBean, and only its status and info fields are read.
		Gson gson = new Gson();
		uploadBean = gson.fromJson(result, UploadBean.class);
		// Only status 1 reloads the mine page (so the editor opens with the saved values) and shows
		// the toast. Any other status leaves the screen unchanged.
		if(uploadBean.status==1){
			MinePager.getDataFromME();
			Toast.makeText(MyMineZiLiaoActivity.this, uploadBean.info, Toast.LENGTH_SHORT).show();
		}
	}

	private void initData() {
		getBundleData();
	}

	//提交生日，获取年龄星座生肖数据
	private void getFromUpload() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// This local shadows the field, so the field keeps its old value until getAllUpload
		// recomputes it from BIRTHDAYTIME.
		String S_BIRTHDAYTIME = Utils.getTime(BIRTHDAYTIME);
		System.out.println("string转时间戳："+S_BIRTHDAYTIME);
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("birthday", S_BIRTHDAYTIME);
		params.addBodyParameter("key", LoginActivity.KEYS);
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_UPOAD_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("提交生日 获取年龄  星座  生肖数据："+result);
				parseJsonmUpload(result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}
	//解析提交的生日返回
	protected void parseJsonmUpload(String result) {
		// Handles the reply the same way as parseJsonmAllUpload: only status 1 refreshes the mine
		// page and shows the server's info text.
		Gson gson = new Gson();
		uploadBean = gson.fromJson(result, UploadBean.class);
		if(uploadBean.status==1){
			MinePager.getDataFromME();
			Toast.makeText(MyMineZiLiaoActivity.this, uploadBean.info, Toast.LENGTH_SHORT).show();
		}
	}	

	//获取上个界面传过来的所有基础数据
	private void getBundleData() {
		// Both extras must be present. If either is missing, nothing is read and no placeholder is
		// set, so every profile field stays null when findView runs.
		bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey("MINE_ZIIAO") && bundle.containsKey("MINE_PHOTO")) {

			mineZilizoBean = (MeZiLiaoBean) bundle.getSerializable("MINE_ZIIAO");
			System.out.println("获取Bundle传过来的数据:" + mineZilizoBean);
			nickname = mineZilizoBean.getNickname();
			gender = mineZilizoBean.getGender();
			marry = mineZilizoBean.getMarry();
			birthday = mineZilizoBean.getBirthday();
			mylabel = mineZilizoBean.getMylabel();
			height = mineZilizoBean.getHeight();
			province = mineZilizoBean.getProvince();
			city = mineZilizoBean.getCity();
			county = mineZilizoBean.getCounty();
			house = mineZilizoBean.getHouse();
			constellation = mineZilizoBean.getConstellation();
			zodia = mineZilizoBean.getZodia();
			age = mineZilizoBean.getAge();
			job = mineZilizoBean.getJob();
			edu=mineZilizoBean.getEdu();
			income = mineZilizoBean.getIncome();
			children = mineZilizoBean.getChildren();
			cars = mineZilizoBean.getCars();
			nation = mineZilizoBean.getNation();
			belief = mineZilizoBean.getBelief();

			// thunimg comes from the photo bean, but img_id comes from the profile bean's avatar.
			minePhotoBean = (MePhotoBean) bundle.getSerializable("MINE_PHOTO");
			thunimg = minePhotoBean.getThunimg();
			img_id = mineZilizoBean.getAvatar();
			// Nickname, gender, mylabel and height get the placeholder when null or empty. The
			// other fields get it only when null, so an empty string from the server stays empty.
			if(nickname==null||nickname.isEmpty()){
				nickname="请编辑！";
			}
			if(gender==null||gender.isEmpty()){
				gender="请编辑！";
			}
			if(marry==null){
				marry="请编辑！";
			}
			if(mylabel==null||mylabel.isEmpty()){
				mylabel="请编辑！";
			}
			if(height==null||height.isEmpty()){
				height="请编辑！";
			}
			// The placeholder is split across the three parts only when all of them are null or
			// empty. If any one is set, the others keep their own values.
			if((city==null||city.isEmpty())&&(province==null||province.isEmpty())&&
					(county==null||county.isEmpty())){
				province="请";
				city="编";
				county="辑！";

			}
			if(house==null){
				house="请编辑！";
			}
			if(job==null){
				job="请编辑！";
			}
			if(edu==null){
				edu="请编辑！";
			}
			if(income==null){
				income="请编辑！";
			}
			if(children==null){
				children="请编辑！";
			}
			if(cars==null){
				cars="请编辑！";
			}
			if(nation==null){
				nation="请编辑！";
			}
			if(belief==null){
				belief="请编辑！";
			}
		}
		findView();
	}


	@Override
	public void onClick(View v) {
		// Every editing row shows 完成 again, since the last submit hid it. The age, constellation
		// and zodiac rows only show a toast asking for a birthday.
		switch (v.getId()) {
		case R.id.my_item_TouXSetting://编辑头像
			titleRight.setVisibility(View.VISIBLE);
			showDialogTouX();
			break;
		case R.id.my_item_nickname://昵称
			titleRight.setVisibility(View.VISIBLE);
			showDialogNickname();
			break;
		case R.id.my_item_Gender://性别
			titleRight.setVisibility(View.VISIBLE);
			showDialogGender();
			break;
		case R.id.my_item_Age://年龄
			Toast.makeText(MyMineZiLiaoActivity.this, "请选择生日", Toast.LENGTH_SHORT).show();
			break;
		case R.id.my_item_nation://民族
			titleRight.setVisibility(View.VISIBLE);
			getNation();
			break;
		case R.id.my_item_birthday://生日
			titleRight.setVisibility(View.VISIBLE);
			showDialogBirthday();
			break;
		case R.id.my_item_constellation://星座
			Toast.makeText(MyMineZiLiaoActivity.this, "请选择生日", Toast.LENGTH_SHORT).show();
			break;
		case R.id.my_item_zodia://生肖
			Toast.makeText(MyMineZiLiaoActivity.this, "请选择生日", Toast.LENGTH_SHORT).show();
			break;
		case R.id.my_item_belief://信仰
			titleRight.setVisibility(View.VISIBLE);
			getBelief();
			break;
		case R.id.my_item_mylabel://标签
			titleRight.setVisibility(View.VISIBLE);
			showDialogMylabel();
			break;
		case R.id.my_item_Myheight://身高
			titleRight.setVisibility(View.VISIBLE);
			showDialogHeight();
			break;
		case R.id.my_item_address://地址
			titleRight.setVisibility(View.VISIBLE);
			// The address is picked on another screen. This screen later reads the choice from
			// AddressProvinceActivity's static fields in getAllUpload.
			startActivity(new Intent(MyMineZiLiaoActivity.this, AddressProvinceActivity.class));
			break;
		case R.id.my_item_edu://学历
			titleRight.setVisibility(View.VISIBLE);
			getEdu();
			break;
		case R.id.my_item_job://职业
			titleRight.setVisibility(View.VISIBLE);
			getJob();
			break;
		case R.id.my_item_income://收入
			titleRight.setVisibility(View.VISIBLE);
			getIncome();
			break;
		case R.id.my_item_house://住房
			titleRight.setVisibility(View.VISIBLE);
			getHouse();
			break;
		case R.id.my_item_marry://婚姻状况
			titleRight.setVisibility(View.VISIBLE);
			getMarry();
			break;
		case R.id.my_item_children://小孩
			titleRight.setVisibility(View.VISIBLE);
			getChildren();
			break;
		case R.id.my_item_cars://车
			titleRight.setVisibility(View.VISIBLE);
			showDialogCars();
			break;
		}
	}

	//有无小孩
	private void getChildren() {
		// Offers two fixed items. CHILDREN_WHICH takes the index the sheet passes for the tap, and
		// findView reads 0 as 无小孩 and any other number as 有小孩.
		new ActionSheetDialog(MyMineZiLiaoActivity.this).builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true).addSheetItem("无小孩", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				CHILDREN_WHICH = Integer.toString(which);
				mChildren.setText("无小孩");
			}
		}).addSheetItem("有小孩", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				CHILDREN_WHICH = Integer.toString(which);
				mChildren.setText("有小孩");
			}
		}).show();

	}

	//无车有车
	public void showDialogCars() {
		// Offers three fixed items. CARS_WHICH takes the index the sheet passes, and the row shows
		// 未知, 无车 or 有车, while the sheet items read 未知, 无 and 有.
		new ActionSheetDialog(MyMineZiLiaoActivity.this)
		.builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true)

		.addSheetItem("未知", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				CARS_WHICH = Integer.toString(which);
				mCars.setText("未知");
			}
		})
		.addSheetItem("无", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				CARS_WHICH = Integer.toString(which);
				mCars.setText("无车");
			}
		}).addSheetItem("有", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				CARS_WHICH = Integer.toString(which);
				mCars.setText("有车");
			}
		}).show();
	}
	//获取民族
	private void getNation() {
		// Fetches the option list every time the row is tapped. The sheet appears only once a
		// reply arrives, and never when the request fails.
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_NATION_URL, params, new RequestCallBack<String>() {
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
	//弹出民族
	protected void showDialogNation(String result) {
		// Expects data to be an object keyed "1" to n. For example, {"1":"A","2":"B"} has length 2
		// and gives items A then B in key order. A missing key throws, the exception is caught,
		// and the sheet is still shown with the items added before it.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);

			jsonObject.optString("status");
			jsonObject.optString("info");
			nation_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=nation_data.length(); i++) {
				String nation_i = Integer.toString(i); 
				s_nation = nation_data.getString(nation_i);
				System.out.println("带数字的key:"+s_nation);
				dialog.addSheetItem(s_nation, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						// The tapped index is both the submitted value and the lookup key. A label
						// is found only when the index matches one of the numeric keys; otherwise
						// get throws, and the row text is left unchanged.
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
		dialog.show();
	}

	//获取收入
	private void getIncome() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_INCOME_URL, params, new RequestCallBack<String>() {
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
	//弹出收入
	protected void showDialogIncome(String result) {
		// Uses the same scheme as showDialogNation: keys "1" to length in order, and the tapped
		// index sent as INCOME_WHICH and used to look up the label.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.optString("status");
			jsonObject.optString("info");
			income_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=income_data.length(); i++) {
				String income_i = Integer.toString(i); 
				String s_income = income_data.getString(income_i);
				System.out.println("带数字的key:"+s_income);
				dialog.addSheetItem(s_income, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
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
			System.out.println("带数字的key:"+marry_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}
	//获取信仰
	private void getBelief() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_BELIEF_URL, params, new RequestCallBack<String>() {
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
	//弹出信仰
	protected void showDialogBelief(String result) {
		// Uses the same keyed scheme as showDialogNation, storing the tapped index in BELIEF_WHICH
		// and showing the label found under that key.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.optString("status");
			jsonObject.optString("info");
			belief_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=belief_data.length(); i++) {
				String belief_i = Integer.toString(i); 
				String s_belief = belief_data.getString(belief_i);
				System.out.println("带数字的key:"+s_belief);
				dialog.addSheetItem(s_belief, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						BELIEF_WHICH = Integer.toString(which);
						try {
							String object = (String) belief_data.get(BELIEF_WHICH);
							mBelief.setText(object);
							System.out.println("which:"+which+"mBelief:"+object);				
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			System.out.println("带数字的key:"+marry_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	//获取房子
	private void getHouse() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_HOUSE_URL, params, new RequestCallBack<String>() {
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
	//弹出房子
	protected void showDialogHouse(String result) {
		// Uses the same keyed scheme as showDialogNation, storing the tapped index in HOUSE_WHICH
		// and showing the matching label in mHouse.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.optString("status");
			jsonObject.optString("info");
			house_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=house_data.length(); i++) {
				String house_i = Integer.toString(i); 
				String s_house = house_data.getString(house_i);
				System.out.println("带数字的key:"+s_house);
				dialog.addSheetItem(s_house, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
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
			System.out.println("带数字的key:"+marry_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	//获取学历
	private void getEdu() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_EDU_URL, params, new RequestCallBack<String>() {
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
	//弹出学历
	protected void showDialogEdu(String result) {
		// Uses the same keyed scheme as showDialogNation, storing the tapped index in EDU_WHICH
		// and showing the matching label in mEdu.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.optString("status");
			jsonObject.optString("info");
			Edu_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=Edu_data.length(); i++) {
				String edu_i = Integer.toString(i); 
				String s_edu = Edu_data.getString(edu_i);
				System.out.println("带数字的key:"+s_edu);
				dialog.addSheetItem(s_edu, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						EDU_WHICH = Integer.toString(which);
						try {
							String object = (String) Edu_data.get(EDU_WHICH);
							mEdu.setText(object);
							System.out.println("which:"+which+"mEdu:"+object);				
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			System.out.println("带数字的key:"+marry_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	//获取职业
	private void getJob() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_JOB_URL, params, new RequestCallBack<String>() {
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
	//弹出职业
	protected void showDialogJob(String result) {
		// Uses the same keyed scheme as showDialogNation, storing the tapped index in JOB_WHICH
		// and showing the matching label in mJob.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);
			jsonObject.optString("status");
			jsonObject.optString("info");
			Job_data = jsonObject.getJSONObject("data");

			for (int i = 1; i <=Job_data.length(); i++) {
				String job_i = Integer.toString(i); 
				String s_job = Job_data.getString(job_i);
				dialog.addSheetItem(s_job, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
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

	//选择身高
	public void showDialogHeight() {
		// Builds 61 items, one for each centimetre from 150 to 210 inclusive. The height value
		// comes from the item's own number, not from the index the sheet passes.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		for(int i=150;i<=210;i++){
			String	s_which=Integer.toString(i);
			dialog.addSheetItem(s_which+"cm", ActionSheetDialog.SheetItemColor.Blue,
					new ActionSheetDialog.OnSheetItemClickListener() {
				@Override
				public void onClick(int which) {
					// Each listener captures its own s_which, so the item for 175 sets
					// HEIGHT_WHICH to "175" and the row shows 175cm.
					HEIGHT_WHICH = s_which;
					mMyheight.setText(HEIGHT_WHICH+"cm");		
					System.out.println("mMyheight:"+HEIGHT_WHICH+"cm");
				}
			});
		}
		dialog.show();
	}
	//弹出对话框提交标签
	private void showDialogMylabel() {
		// LengthFilter(20) caps the input at 20 characters, and longer pasted text is cut to that
		// length.
		editText = new EditText(this);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });

		AlertDialog.Builder builder = new AlertDialog.Builder(this);   

		builder.setTitle("请输入(20字以内)")   
		.setIcon(android.R.drawable.ic_dialog_info) 
		.setView(editText)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {              
			public void onClick(DialogInterface dialogInterface, int i) {         
				// Read only on 确定. 取消 leaves DIALOG_MYLABEL and the row as they were. An empty
				// entry is accepted and sent as an empty string.
				DIALOG_MYLABEL = editText.getText().toString();
				mMylabel.setText(DIALOG_MYLABEL);
			}            
		})
		.setNegativeButton("取消",null)
		.show(); 
	}

	//获取婚姻状况
	private void getMarry() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid); //用户ID
		params.addBodyParameter("key", LoginActivity.KEYS); //key
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_MARRY_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("获取婚姻状况数据："+result);
				showDialogMarry(result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});

	}
	//弹出婚姻状况
	private void showDialogMarry(String result) {
		// Uses the same keyed scheme as showDialogNation, storing the tapped index in MARRY_WHICH
		// and showing the matching label in mMarry.
		dialog = new ActionSheetDialog(MyMineZiLiaoActivity.this);
		dialog.builder();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);	
		try {
			JSONObject jsonObject = new JSONObject(result);

			jsonObject.optString("status");
			jsonObject.optString("info");
			marry_data = jsonObject.getJSONObject("data");
			System.out.println("data.length():"+marry_data.length());
			for (int i = 1; i <=marry_data.length(); i++) {
				String s_i = Integer.toString(i); 
				String s_marry = marry_data.getString(s_i);
				System.out.println("带数字的key:"+s_marry);
				dialog.addSheetItem(s_marry, ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						MARRY_WHICH = Integer.toString(which);
						try {
							String object = (String) marry_data.get(MARRY_WHICH);
							mMarry.setText(object);
							System.out.println("which:"+which+"s_marry:"+object);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
			System.out.println("带数字的key:"+marry_data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		dialog.show();
	}

	//设置头像 ActionSheetDialog风格
	private void showDialogTouX() {
		// The camera item uses request code 2 and the gallery item code 1. onActivityResult sends
		// both through cropPhoto, which comes back with code 3.
		new ActionSheetDialog(MyMineZiLiaoActivity.this).builder()
		.setCancelable(true)
		.setCanceledOnTouchOutside(true).addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				// The camera writes the full picture to head.jpg at the root of external storage.
				// onActivityResult case 2 reads the same name back.
				Intent intent2 = new Intent("android.media.action.IMAGE_CAPTURE");
				//	用户点击了从照相机获取
				intent2.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment
						.getExternalStorageDirectory(), "head.jpg")));
				startActivityForResult(intent2, 2);// 采用ForResult打开
			}
		})
		.addSheetItem("去相册选择头像", ActionSheetDialog.SheetItemColor.Blue,
				new ActionSheetDialog.OnSheetItemClickListener() {
			@Override
			public void onClick(int which) {
				Intent intent1 = new Intent(Intent.ACTION_PICK, null);
				intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
				startActivityForResult(intent1, 1);
			}
		}).show();
	}


	// 处理相册、拍照、裁剪的返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 is a gallery pick, 2 a camera shot and 3 a crop. Codes 1 and 2 act only on
		// RESULT_OK, while code 3 checks only that data is not null.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				cropPhoto(data.getData());// 裁剪图片
			}
			break;
		case 2:
			if (resultCode == RESULT_OK) {
				String fileName = Environment.getExternalStorageDirectory() + "/head.jpg";
				// Only the cropped picture, which setPicToView writes to temp, is uploaded (by 完成).
				cropPhoto(Uri.fromFile(new File(fileName)));// 裁剪图片
			}
			break;
		case 3:
			if (data != null) {
				Bundle extras = data.getExtras();
				// The crop was requested with return-data, so the bitmap comes back in the data
				// extra rather than as a file.
				head = extras.getParcelable("data");
				if (head != null) {
					// The bitmap is saved first, so temp names the new picture by the time 完成
					// calls head_portrait.
					setPicToView(head);// 保存在SD卡中
					mImg_TouX.setImageBitmap(head);
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传头像到服务器
	 * 
	 * @param temp
	 *            头像文件
	 */

	public void head_portrait(File temp) {
		// Sends the file as the name part together with img_id and model 1. The reply is only
		// logged, so the screen never shows whether the avatar upload succeeded.
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		// This key comes from the preferences, unlike the other requests, which use
		// LoginActivity.KEYS.
		String key = sp.getString("key", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);//用户uid
		params.addBodyParameter("img_id", img_id);//头像ID
		params.addBodyParameter("name", temp);//用户头像
		params.addBodyParameter("key", key);//用户key
		params.addBodyParameter("model", "1");//模块标识
		HttpUtils httpUtils = new HttpUtils(5000);
		httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_UPLOAD_AVATAR_XQPL_URL, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result = responseInfo.result;
				System.out.println("提交数据："+result);
			}
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	//裁剪头像
	public void cropPhoto(Uri uri) {
		// Asks for a 1:1 crop scaled to 300 by 300 pixels, returned inline and delivered to
		// onActivityResult with request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 3);
	}
	/**
	 * 保存裁剪之后的图片数据
	 * 
	 * @param mBitmap
	 */
	private void setPicToView(Bitmap mBitmap) {
		// When storage is not mounted, the method returns before writing, and the file named by
		// temp keeps whatever it held before.
		String sdStatus = Environment.getExternalStorageState();
		if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) { // 检测sd是否可用
			return;
		}
		FileOutputStream out = null;
		File file = new File(path);
		// mkdirs returns false if the folder already exists, and the write below still proceeds.
		file.mkdirs();// 创建文件夹
		String fileName = path + "head.jpg";// 图片名字
		try {
			out = new FileOutputStream(fileName);
			// Writes JPEG at quality 50. If the file cannot be opened, the exception is printed
			// and nothing is written.
			mBitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);// 把数据写入文件
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			// Flushes and closes in finally, so the stream is released even when compress fails. A
			// failed close is printed and ignored.
			try {
				// 关闭流
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	//昵称  showDialogNickname
	private void showDialogNickname() {
		// Unlike the label dialog, this input has no length filter. 取消 leaves DIALOG_NICKNAME
		// unchanged.
		editText = new EditText(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(this);   

		builder.setTitle("请输入昵称")   
		.setIcon(android.R.drawable.ic_dialog_info) 
		.setView(editText)
		.setPositiveButton("确定", new DialogInterface.OnClickListener() {              
			public void onClick(DialogInterface dialogInterface, int i) {         
				DIALOG_NICKNAME = editText.getText().toString();
				mNickName.setText(DIALOG_NICKNAME);
			}            
		})
		.setNegativeButton("取消",null)
		.show();   
	}

	//性别 showDialogGender
	private void showDialogGender() {

		// setSingleChoiceItems reports the 0-based position, so 男 sends "0", 女 "1" and 妖 "2". The
		// item checked at first is always 0, whatever the current gender.
		String gender[] = { "男", "女", "妖" };

		AlertDialog.Builder builder = new AlertDialog.Builder(this);   
		builder.setTitle("请选择")   
		.setIcon(android.R.drawable.ic_dialog_info)   
		.setSingleChoiceItems(gender, 0, new DialogInterface.OnClickListener() {   

			@Override   
			public void onClick(DialogInterface dialog, int which) {   
				GENDER_WHICH = Integer.toString(which);
				switch (which) {
				case 0:
					mGender.setText("男");
					break;
				case 1:
					mGender.setText("女");
					break;
				case 2:
					mGender.setText("妖");
					break;
				}
				// A tap both records the choice and closes the dialog, with no separate confirm
				// step.
				dialog.dismiss();
			}   

		}).setNegativeButton("取消", null).show();
	}

	private void showDialogBirthday() {  
		// The dialog is shown before its window gets the datapick layout. That way the layout
		// replaces the AlertDialog's own content instead of being overwritten when the dialog is
		// shown.
		AlertDialog dialog = new AlertDialog.Builder(this).create();  
		dialog.show();  
		Window window = dialog.getWindow();  
		window.setContentView(R.layout.datapick);  
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);  
		window.setWindowAnimations(R.style.AnimBottom);  

		// Calendar.MONTH counts from 0, so 1 is added to match the month wheel's 1 to 12.
		Calendar c = Calendar.getInstance();  
		int curYear = c.get(Calendar.YEAR);  
		int curMonth = c.get(Calendar.MONTH) + 1;  
		int curDate = c.get(Calendar.DATE);  
		year = (WheelView) window.findViewById(R.id.year);  
		initYear(curYear);  
		month = (WheelView) window.findViewById(R.id.month);  
		initMonth();  
		day = (WheelView) window.findViewById(R.id.day);  
		initDay(curYear, curMonth);  

		// Wheel item i stands for 1950 + i on the year wheel and i + 1 on the month and day
		// wheels, so today is selected by subtracting those offsets. For example, month 3 selects
		// item 2 and date 5 selects item 4.
		year.setCurrentItem(curYear - 1950);  
		month.setCurrentItem(curMonth - 1);  
		day.setCurrentItem(curDate - 1);  
		year.setVisibleItems(7);  
		month.setVisibleItems(7);  
		day.setVisibleItems(7);  
		// A year or month picked on the wheels sets the day range anew.
		OnWheelChangedListener dayRange = new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				initDay(year.getCurrentItem() + 1950, month.getCurrentItem() + 1);
			}
		};
		year.addChangingListener(dayRange);
		month.addChangingListener(dayRange);

		Button ok = (Button) window.findViewById(R.id.set);  
		Button cancel = (Button) window.findViewById(R.id.cancel);  
		ok.setOnClickListener(new View.OnClickListener() {  

			@Override  
			public void onClick(View v) {  
				// Uses the same offsets. Month and day are not zero-padded here even though the
				// wheels show them padded, so items 2 and 4 give 3月5日.
				BIRTHDAYTIME = (year.getCurrentItem()+1950) + "年" + (month.getCurrentItem()+1) + "月"  
						+ (day.getCurrentItem()+1) + "日";  
				mBirthday.setText(BIRTHDAYTIME);
				// Sends the birthday at once, separately from 完成.
				getFromUpload();
				dialog.cancel();  
			}  
		});  

		cancel.setOnClickListener(new View.OnClickListener() {  

			@Override  
			public void onClick(View v) {  
				dialog.cancel();  
			}  
		});  
	}  

	/**
	 * Covers 1950 to the current year, giving curYear - 1950 + 1 items. Cyclic, so scrolling past
	 * the last year wraps back to 1950.
	 */
	private void initYear(int curYear) {  
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,1950, curYear);  
		numericWheelAdapter.setLabel(" 年");  
		year.setViewAdapter(numericWheelAdapter);  
		year.setCyclic(true);  
	}  

	//选择具体月份（日历）
	private void initMonth() {  
		// Shows 1 to 12 with two digits, for example 03.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,1, 12, "%02d");  
		numericWheelAdapter.setLabel(" 月");  
		month.setViewAdapter(numericWheelAdapter);  
		month.setCyclic(true);  
	}  
	//获取月份日期（日历）
	private void initDay(int year, int month) {
		// The day range comes from the year and month passed in: the current ones when
		// showDialogBirthday opens, then the ones picked on the wheels.
		NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(this,1, getDay(year, month), "%02d");
		numericWheelAdapter.setLabel(" 日");
		day.setViewAdapter(numericWheelAdapter);
		day.setCyclic(true);
	}

	/**
	 * Months 1, 3, 5, 7, 8, 10 and 12 give 31. Month 2 gives 29 when year % 4 is 0 and 28
	 * otherwise. All other months give 30. The starting values of day and leapYear are overwritten
	 * on every path.
	 */
	private int getDay(int year, int month) {
		int day = 30;
		boolean leapYear = false;
		switch (year % 4) {
		case 0:
			leapYear = true;
			break;
		default:
			leapYear = false;
			break;
		}
		switch (month) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			day = 31;
			break;
		case 2:
			day = leapYear ? 29 : 28;
			break;
		default:
			day = 30;
			break;
		}
		return day;
	}

}
