/*
 * Shows the items of one guide category as a grid of cover images. The category arrives as a
 * NewsWebViewTransBean in the intent extras; its id is posted as classid and its title becomes the
 * screen title. The response is parsed with Gson into the grid's adapter. Tapping a cover opens
 * GongLueXQActivity with a bean that carries only that item's id.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClass_GongLue_FLXSBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;
import java.util.List;

public class GongLueFLXQActivity extends Activity {
	/**
	 * Both come from the bean in the extras; they stay null if the extras lack it.
	 */
	private String classid, title;
	private Button left;
	private GridView bookShelf;
	private TextView titleName;
	private List<ResolveInfo> apps;
	private NewsWebViewTransBean newsBean;
	private ArrayList<LoveClass_GongLue_FLXSBean.Data> flxsdata;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lovecalssgonglue_flxs);

		// initData must run first because initTitle shows the title that getBundleData sets.
		initData();
		initView();
	}

	private void initView() {
		initTitle();
		findView();
	}

	private void findView() {
		bookShelf = (GridView) findViewById(R.id.bookShelf);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GongLueFLXQActivity.this.finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText(title);
	}

	private void initData() {
		loadApps();
		getBundleData();
	}

	/**
	 * Asks the package manager for every activity that answers a launcher main intent and keeps
	 * the result in apps.
	 */
	private void loadApps() {
		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		apps = getPackageManager().queryIntentActivities(intent, 0);
	}

	/**
	 * Without extras, or without the GONGLUE_LANMU key, no request is sent, so the grid gets no
	 * adapter and the title stays null.
	 */
	private void getBundleData() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GONGLUE_LANMU")) {
				newsBean = (NewsWebViewTransBean) bundle
						.getSerializable("GONGLUE_LANMU");
				classid = newsBean.getId();
				title = newsBean.getTitle();
				getDataFromFLXS();
			}
		}

	}

	private void getDataFromFLXS() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mun", "");
		// The category id read from the bean selects which items the server returns.
		params.addBodyParameter("classid", classid);
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOVE_CALSS_LOVEGONGLUE_FLXS_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						parseJson_GLFLXS(result);
					}

					// A failed request is ignored; the grid keeps no adapter.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	/**
	 * Each successful response builds a new adapter over the parsed data list.
	 */
	protected void parseJson_GLFLXS(String result) {
		Gson gson = new Gson();
		LoveClass_GongLue_FLXSBean flxsBean = gson.fromJson(result,
				LoveClass_GongLue_FLXSBean.class);
		flxsdata = flxsBean.data;
		bookShelf.setAdapter(new ShlefAdapter(flxsdata));
		
	}

	class ShlefAdapter extends BaseAdapter {

		private View itemView;
		private ArrayList<LoveClass_GongLue_FLXSBean.Data> flxsdata;

		public ShlefAdapter(
				ArrayList<LoveClass_GongLue_FLXSBean.Data> flxsdata) {
			this.flxsdata = flxsdata;
		}

		@Override
		public int getCount() {
			return flxsdata.size();
		}

		@Override
		public Object getItem(int position) {
			return flxsdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {

			// A fresh cell is inflated on every call; convertView is not reused.
			itemView = View.inflate(GongLueFLXQActivity.this, R.layout.item1,
					null);
			ImageView mTV_GLFM = (ImageView) itemView.findViewById(R.id.Img_GLFM);
			// Cells use img_path_2 appended to PHOTO_URL, not img_path.
			ImageLoader.getInstance().displayImage(
					GlobalConstants.PHOTO_URL + flxsdata.get(position).getImg_path_2(),
					mTV_GLFM);
			final String id = flxsdata.get(position).getId();
			mTV_GLFM.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the id is set on this bean; its title is left unset.
					NewsWebViewTransBean bean = new NewsWebViewTransBean();
					bean.setId(id);
					Bundle bundle = new Bundle();
					bundle.putSerializable("GONGLUE_LANMU", bean);
					AsyncTaskUtil.getInstance().startActivity(
							GongLueFLXQActivity.this, GongLueXQActivity.class,
							null, bundle);
				}
			});
			return itemView;
		}
	}
}
