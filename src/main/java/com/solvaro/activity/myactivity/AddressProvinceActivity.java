/*
 * Lets the user pick a province, then a city, then a county from three lists backed by an SQLite
 * area database. On first open, when AreaDao.getCount returns 0, each asset file is read as UTF-8
 * text and passed to AreaDao.batchInsert. Provinces and cities are queried straight from their
 * tables into parallel name and number lists, so a tapped position gives the number for the next
 * query. Counties are filtered from AreaDao.getAll. Choosing a county stores the three names in
 * static fields and writes the joined address into any static mAddress view set by LeftFragment or
 * MyMineZiLiaoActivity, then finishes.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.bean.AreaBean;
import com.solvaro.fragment.LeftFragment;
import com.solvaro.utils.MyConstants;
import com.solvaro.utils.T;
import com.solvaro.utils.dao.AreaDao;
import com.solvaro.utils.dao.SQLConnection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址: 省 → 市 → 县(区)。地区表由SQLConnection建立, 第一次打开时从assets里的
 * Province.txt、City.txt、Area.txt(以MyConstants.split_str分隔的SQL语句)导入。
 * 选完县后写入静态的PROVINCENAME、CITYNAME、COUNTYNAME和调用页面的mAddress, 然后关闭。
 */
public class AddressProvinceActivity extends Activity implements OnItemClickListener {

	/**
	 * These fields are static, so the last chosen names stay readable after this activity
	 * finishes. They are null until a county is first picked.
	 */
	public static String PROVINCENAME;
	public static String CITYNAME;
	public static String COUNTYNAME;

	private ListView mListProvince;
	private ListView mListCity;
	private ListView mListCounty;
	private Button left;
	private TextView titleName;

	private AreaDao areaDao;
	// 省、市的名称和编号, 下标一一对应
	private ArrayList<String> provinceNames = new ArrayList<String>();
	private ArrayList<Integer> provinceNums = new ArrayList<Integer>();
	private ArrayList<String> cityNames = new ArrayList<String>();
	private ArrayList<Integer> cityNums = new ArrayList<Integer>();
	/**
	 * Adapters wrap these lists directly. Clearing and refilling them changes what a list shows
	 * once a new adapter is set on it.
	 */
	private ArrayList<String> countyNames = new ArrayList<String>();
	private String province;
	private String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		findView();
		initTitle();
		initData();
	}

	private void findView() {
		mListProvince = (ListView) findViewById(R.id.list_address1);
		mListCity = (ListView) findViewById(R.id.list_address2);
		mListCounty = (ListView) findViewById(R.id.list_address3);
		mListProvince.setOnItemClickListener(this);
		mListCity.setOnItemClickListener(this);
		mListCounty.setOnItemClickListener(this);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("选择地区");
	}

	private void initData() {
		areaDao = new AreaDao(this);
		// 区县表为空说明还没导入过
		if (areaDao.getCount() == 0) {
			loadAreaData();
		}
		getProvince();
		mListProvince.setAdapter(newAdapter(provinceNames));
	}

	/**
	 * 把assets里的省、市、县三个文件导入数据库
	 */
	private void loadAreaData() {
		// A failure while reading one file ends the loop, so the files after it are not imported.
		// The error is printed and a message is given.
		String[] files = { MyConstants.file_Province, MyConstants.file_City, MyConstants.file_Area };
		try {
			for (String file : files) {
				areaDao.batchInsert(readAsset(file));
			}
		} catch (IOException e) {
			e.printStackTrace();
			T.showShort(this, "地区数据加载失败");
		}
	}

	/**
	 * Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8. The finally
	 * block closes the stream even when reading fails.
	 */
	private String readAsset(String name) throws IOException {
		InputStream in = getAssets().open(name);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	private void getProvince() {
		SQLiteDatabase db = new SQLConnection(this).getReadableDatabase();
		// Rows come back ordered by provinceId, and each row adds to both lists at the same index.
		Cursor cursor = db.query(MyConstants.tableNameProvince, new String[] { "provincenum", "provincename" },
				null, null, null, null, "provinceId");
		while (cursor.moveToNext()) {
			provinceNums.add(cursor.getInt(0));
			provinceNames.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
	}

	private void getCity(int provincenum) {
		// Both lists are cleared first, so a newly chosen province replaces the earlier cities
		// instead of adding to them.
		cityNames.clear();
		cityNums.clear();
		SQLiteDatabase db = new SQLConnection(this).getReadableDatabase();
		Cursor cursor = db.query(MyConstants.tableNameCity, new String[] { "citynum", "cityname" },
				"provincenum = ?", new String[] { String.valueOf(provincenum) }, null, null, "cityId");
		while (cursor.moveToNext()) {
			cityNums.add(cursor.getInt(0));
			cityNames.add(cursor.getString(1));
		}
		cursor.close();
		db.close();
	}

	// 区县经AreaDao读出, 取属于该市的
	private void getCounty(int citynum) {
		countyNames.clear();
		// Loads every county row and keeps only those whose citynum matches, so each pick scans
		// the whole table.
		List<AreaBean> all = areaDao.getAll();
		for (AreaBean area : all) {
			if (area.getCitynum() == citynum) {
				countyNames.add(area.getAreaName());
			}
		}
	}

	private ArrayAdapter<String> newAdapter(List<String> names) {
		return new ArrayAdapter<String>(this, R.layout.list_item_address, R.id.item_Province, names);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		switch (parent.getId()) {
		case R.id.list_address1:// 省
			province = provinceNames.get(position);
			// Picking a province clears the city and empties the county list, so a county from the
			// earlier province cannot be combined with the new one.
			city = null;
			getCity(provinceNums.get(position));
			countyNames.clear();
			mListCity.setAdapter(newAdapter(cityNames));
			mListCounty.setAdapter(newAdapter(countyNames));
			titleName.setText(province);
			break;
		case R.id.list_address2:// 市
			city = cityNames.get(position);
			getCounty(cityNums.get(position));
			mListCounty.setAdapter(newAdapter(countyNames));
			// The title shows the path so far, joined without a separator: 广东 and 广州 read as 广东广州.
			titleName.setText(province + city);
			break;
		case R.id.list_address3:// 县
			PROVINCENAME = province;
			CITYNAME = city;
			COUNTYNAME = countyNames.get(position);
			// The county list fills only after a city is picked, so province and city are already
			// set when this runs.
			String address = PROVINCENAME + CITYNAME + COUNTYNAME;
			// Each screen's static view is checked for null, since either one may not have set it.
			if (LeftFragment.mAddress != null) {
				LeftFragment.mAddress.setText(address);
			}
			if (MyMineZiLiaoActivity.mAddress != null) {
				MyMineZiLiaoActivity.mAddress.setText(address);
			}
			finish();
			break;
		default:
			break;
		}
	}
}
