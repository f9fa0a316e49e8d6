/*
 * Loads a list of guide categories with a POST request and shows each in a ListView row with a
 * cover image, a title and a read button. The response is parsed with Gson, and the parsed data
 * list becomes the adapter's source. Pressing a row's button wraps that row's id and class name in
 * a NewsWebViewTransBean and opens GongLueFLXQActivity with it under the key "GONGLUE_LANMU".
 * initData only starts the request; the list view that parseJson_GLXS fills is looked up in
 * initView right after.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.solvaro.domain.LoveClass_GongLue_XSBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.ArrayList;

public class GongLueActivity extends Activity {
	private Button left,mBut_yuedu;
	private TextView titleName,mTV_biaoti_GL;
	private ListView mLisview_GL_XS;
	private LoveClass_GongLue_XSBean GongLue_XSdata;
	private ArrayList<LoveClass_GongLue_XSBean.Data> data_XS;
	private ImageView mFm_GL;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lovecalssgonglue_xs);
		
		initData();
		initView();
	}

	private void initView() {
		mLisview_GL_XS = (ListView) findViewById(R.id.lisview_GL);

		initTitle();
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GongLueActivity.this.finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("Love攻略");
		
	
	}

	private void initData() {

		getDataFromNet_GLXS();
	}

	private void getDataFromNet_GLXS() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mun", "");
		// No timeout argument, unlike the request in AllClassActivity.
		HttpUtils httpUtils = new HttpUtils();
		httpUtils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.LOVE_CALSS_LOVEGONGLUE_XS_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						parseJson_GLXS(result);
					}

					// A failed request shows a toast; the list keeps no adapter.
					@Override
					public void onFailure(HttpException error, String msg) {
						T.showShort(GongLueActivity.this, "获取失败，请查看网络");
					}
				});
	}

	/**
	 * Every successful response replaces the list's adapter with one built over the newly parsed
	 * data.
	 */
	protected void parseJson_GLXS(String result) {
		Gson gson = new Gson();
		GongLue_XSdata = gson.fromJson(result, LoveClass_GongLue_XSBean.class);
		data_XS = GongLue_XSdata.data;
		mLisview_GL_XS.setAdapter(new mAdapter(data_XS));
		
	}

	/**
	 * getCount, getItem and getView read the outer data_XS field, which parseJson_GLXS sets to the
	 * same list it passes in here.
	 */
	class mAdapter extends BaseAdapter {

		private ArrayList<LoveClass_GongLue_XSBean.Data> data_XS2;
		private View view;

		public mAdapter(ArrayList<LoveClass_GongLue_XSBean.Data> data_XS) {
			this.data_XS2 = data_XS;
		}

		@Override
		public int getCount() {
			return data_XS.size();
		}

		@Override
		public Object getItem(int position) {
			return data_XS.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call, and the activity fields below are pointed
			// at the views of this row.
			view = View.inflate(getApplicationContext(),R.layout.list_item_lovegonglue_xs, null);
			mFm_GL = (ImageView) view.findViewById(R.id.fm_GL);
			mTV_biaoti_GL = (TextView) view.findViewById(R.id.TV_biaoti_GL);
			mBut_yuedu=(Button)view.findViewById(R.id.but_yuedu);
			// Copied into finals so each row's click listener keeps its own id and title.
			final String id = data_XS.get(position).getId();
			final String title = data_XS.get(position).getClassname();
			mBut_yuedu.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsWebViewTransBean bean=new NewsWebViewTransBean();
					bean.setId(id);
					bean.setTitle(title);
					Bundle bundle=new Bundle();
					// GongLueFLXQActivity.getBundleData reads the bean back under this same key.
					bundle.putSerializable("GONGLUE_LANMU", bean);
					AsyncTaskUtil.getInstance().startActivity(GongLueActivity.this, GongLueFLXQActivity.class,null,bundle);
				}
			});
			mTV_biaoti_GL.setText(data_XS.get(position).classname);
			// The image URL is PHOTO_URL with the row's img_path appended.
			ImageLoader.getInstance().displayImage(
					GlobalConstants.PHOTO_URL+data_XS.get(position).getImg_path(), mFm_GL);
			return view;
		}

	}
}
