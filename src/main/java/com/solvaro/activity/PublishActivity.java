/*
 * Lets the user write a title and body, attach photos from a grid, and post them all to the server
 * as one multipart POST. The grid is backed by maxList, whose last entry is a blank placeholder
 * cell added first; picked photos are inserted before it, deletions remove from it, and the upload
 * loop skips it. Tapping the placeholder starts LocalPhotoActivity, whose result comes back
 * through onActivityResult. The send control calls onClick, which hands the text to initNetWorts;
 * it reads the saved uid and key from preferences and closes the screen when the server reports
 * status 1.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.solvaro.R;
import com.solvaro.adapter.ImageViewAdapter;
import com.solvaro.appwideget.CustomGridView;
import com.solvaro.bean.LocalPhotoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.T;
import com.solvaro.view.CheckedImageView.PhotoDeleteCallBack;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishActivity extends Activity implements OnClickListener,
		OnItemClickListener, PhotoDeleteCallBack {
	private Gson gson = new Gson();
	private TextView titleName;
	private Button left;
	private ArrayList<LocalPhotoBean> intentlist;
	private ArrayList<String> imagepathlists;
	private ImageView iv_img;
	private ArrayList<String> imagepathlist;
	private String user_id;
	private String Key;
	private CustomGridView gridview;
	private ImageViewAdapter photoAdapter;
	private ArrayList<LocalPhotoBean> maxList;
	/**
	 * Empty bean used as the trailing add-photo cell of the grid; it is not uploaded because the
	 * upload loop stops before the last index.
	 */
	private LocalPhotoBean bean = new LocalPhotoBean();
	private ArrayList<LocalPhotoBean> pohotoList;
	private EditText et_title;
	private EditText et_coent;
	private TextView lay_tc;
	private String path;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_publish);
		initTitle();
		initView();
	}

	private void initView() {
		et_title = (EditText) findViewById(R.id.et_title);
		et_coent = (EditText) findViewById(R.id.et_coent);
		gridview = (CustomGridView) findViewById(R.id.gridview);

		// The placeholder goes in first so that it stays last as photos are inserted at size() -
		// 1.
		maxList = new ArrayList<LocalPhotoBean>();
		maxList.add(bean);

		if (intentlist != null) {
			// Any preloaded photos are inserted ahead of the placeholder.
			maxList.addAll(maxList.size() - 1, intentlist);
		}

		photoAdapter = new ImageViewAdapter(this);
		photoAdapter.setList(maxList);
		gridview.setAdapter(photoAdapter);
		photoAdapter.setPhotoDeleteCallBack(this);
		gridview.setOnItemClickListener(this);
		findViewById(R.id.lay_tc).setOnClickListener(this);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("我的吐槽");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_tc:
			String title = et_title.getText().toString().trim();
			String content = et_coent.getText().toString().trim();
			// The request is refused only when both fields are empty, so either one alone is
			// enough to send.
			if (TextUtils.isEmpty(title) && TextUtils.isEmpty(content)) {
				T.showShort(getApplication(), "标题或者内容不能为空");
			} else {
				initNetWorts(title, content);
			}
			break;
		}
	}

	private void initNetWorts(String title, String content) {

		// 拿到手机中保存过的用户信息
		SharedPreferences sharedPreferences = getSharedPreferences(
				"configuration", MODE_PRIVATE);
		// Both values fall back to an empty string if nothing was saved, and are sent unchanged.
		user_id = sharedPreferences.getString("uid", "");
		Key = sharedPreferences.getString("key", "");

		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", user_id);
		params.addBodyParameter("content", content);
		params.addBodyParameter("title", title);
		params.addBodyParameter("key", Key);

		if (maxList != null) {
			for (int i = 0; i < maxList.size() - 1; i++) {// 网格里的图片, 末尾的添加格除外
				path = maxList.get(i).getImagepath();
				File file = new File(path);
				// The first photo is sent under "file" and later ones under "file1", "file2" and
				// so on; for example, three photos plus the placeholder give a size of 4, so i
				// runs from 0 to 2.
				if (i == 0) {
					params.addBodyParameter("file", file);
				} else {
					params.addBodyParameter("file" + i, file);
				}
			}
		}

		// The client is created with a 5000 ms timeout.
		HttpUtils utils = new HttpUtils(5000);
		utils.send(HttpMethod.POST, GlobalConstants.S_TOCAO_FABU_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(getApplicationContext(), "发送失败，请查看网络"
								+ msg);
						error.printStackTrace();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						try {
							JSONObject jsonObject = new JSONObject(result);
							String status = jsonObject.optString("status");

							String info = jsonObject.optString("info");
							// The status is parsed as an integer: 1 closes the screen and shows
							// the server's info message, 0 shows the message and stays, and other
							// values do nothing.
							Integer i = Integer.parseInt(status);
							if (i == 1) {
								setId(result);
								finish();
								T.showLong(PublishActivity.this, "" + info);
							} else if (i == 0) {

								T.showLong(PublishActivity.this, "" + info);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	protected void setId(String result) {
		Gson gson = new Gson();
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		// Only the last cell, the placeholder, opens the photo picker; taps on photo cells do
		// nothing here.
		if (position == maxList.size() - 1) {
			intent.setClass(this, LocalPhotoActivity.class);
			startActivityForResult(intent, LocalPhotoActivity.REQUEST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is accepted only when both the request code and the result code match
		// LocalPhotoActivity's constants.
		if (requestCode == LocalPhotoActivity.REQUEST_CODE && resultCode == LocalPhotoActivity.RESULT_CODE) {
			pohotoList = (ArrayList<LocalPhotoBean>) data
					.getSerializableExtra("photolist");

			if (pohotoList != null) {
				// New photos go before the placeholder, and then the adapter is told to redraw.
				maxList.addAll(maxList.size() - 1, pohotoList);
				photoAdapter.notifyDataSetChanged();

				// After this loop, path holds the path of the last returned photo.
				for (int i = 0; i < pohotoList.size(); i++) {
					path = pohotoList.get(i).getImagepath();
				}

			}
		}
	}

	private void initName() {
		for (int i = 0; i < maxList.size() - 1; i++) {

			if (!maxList.get(i).getImagepath().startsWith("http://")) {
				String path = maxList.get(i).getImagepath();
				Log.d("========BBYBJ_System.OUT========", path);
				File file = new File(path);
				Log.e("========name========", file.getName());
				imagepathlist.add(file.getName());
			}
		}
	}

	@Override
	public void onPhotoDeleteCallBack(int position) {
		// Removes the item at the reported position by value and refreshes the grid.
		maxList.remove(maxList.get(position));
		photoAdapter.notifyDataSetChanged();
	}
}
