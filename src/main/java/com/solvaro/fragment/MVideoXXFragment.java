/*
 * Shows a list from one of three sources, and the three header TextViews pick the source. Each
 * source takes the same path: read "uid" from the private "configuration" preferences, POST it
 * with xUtils, and parse the answer with Gson through fromJson. When data is present, the parser
 * hides MyVideoActivity.mFML and gives mListView a fresh adapter. All three paths share mListView
 * and the single ProgressDialog, which findView builds and shows and the request callbacks
 * dismiss. initView must run before initData, because the first request's callback uses both.
 */
package com.solvaro.fragment;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.activity.myactivity.MyVideoActivity;
import com.solvaro.adapter.MinePLAdapter;
import com.solvaro.adapter.MineSharAdapter;
import com.solvaro.domain.MineHHBean;
import com.solvaro.domain.MinePLBean;
import com.solvaro.domain.MineShareBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

public class MVideoXXFragment extends BaseFragment implements View.OnClickListener {
	
	private TextView mPl;
	private TextView mHH;
	private TextView mShar;
	private ListView mListView;
	/**
	 * Root view inflated in initView. findView looks up every child in it, so this field must be
	 * set first.
	 */
	private View view;
	
	/**
	 * One dialog for the fragment's lifetime. It is shown only in findView and is dismissed from
	 * the request callbacks.
	 */
	private ProgressDialog dialog;
	@Override
	public View initView() {
		view = View.inflate(mActivity, R.layout.fragment_newslvideo, null);
		findView();
		return view;
	}
	@Override
	public void initData() {
		// Only the first source is fetched on start, which matches the highlight findView puts on
		// mPl. The other two wait for a click.
		getSeversFromPL();
	}

	private void findView() {
		mPl = (TextView) view.findViewById(R.id.mPl);
		mPl.setBackgroundColor(Color.parseColor("#F5F5F5"));
		mHH = (TextView) view.findViewById(R.id.mHH);
		mShar = (TextView) view.findViewById(R.id.mShar);
		mListView = (ListView) view.findViewById(R.id.mListView);
		
		mPl.setOnClickListener(this);
		mHH.setOnClickListener(this);
		mShar.setOnClickListener(this);
		
		// setCancelable(false) stops Back from closing the dialog, so it stays up until a request
		// callback dismisses it.
		dialog = new ProgressDialog(mActivity);
        dialog.setMessage("正在加载数据...");
        dialog.setCancelable(false);
        dialog.show();
	}

	
	@Override
	public void onClick(View v) {
		// Each case fetches its source, then paints the chosen header #F5F5F5 and the other two
		// white, so exactly one header looks selected. The request is asynchronous, so the
		// highlight changes before the new list arrives.
		switch (v.getId()) {
		case R.id.mPl:
			getSeversFromPL();
			mPl.setBackgroundColor(Color.parseColor("#F5F5F5"));
			mHH.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mShar.setBackgroundColor(Color.parseColor("#FFFFFF"));
			break;
		case R.id.mHH:
			getSeversFromHH();
			mHH.setBackgroundColor(Color.parseColor("#F5F5F5"));
			mPl.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mShar.setBackgroundColor(Color.parseColor("#FFFFFF"));
			break;
		case R.id.mShar:
			getSeversFromShar();
			mShar.setBackgroundColor(Color.parseColor("#F5F5F5"));
			mHH.setBackgroundColor(Color.parseColor("#FFFFFF"));
			mPl.setBackgroundColor(Color.parseColor("#FFFFFF"));
			break;
		default:
			break;
		}
	}
	
	private void getSeversFromShar() {
		// With no stored uid, the default is an empty string, and the request is still sent with
		// it.
		SharedPreferences sp = getActivity().getSharedPreferences(
				"configuration", getActivity().MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		// 3000 is the connection timeout in milliseconds.
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.MY_SHAR_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取个人中心我的分享：" + result);
						parseJsonShare(result);
						// 加载成功取消ProgressDialog对话框
						dialog.dismiss();
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Toast.makeText(mActivity, "网络请求失败！", Toast.LENGTH_SHORT)
								.show();
						dialog.dismiss();
						mActivity.finish();
					}
				});
	}

	/** The answer as a bean; null for an empty or non-JSON body. */
	private static <T> T fromJson(Gson gson, String result, Class<T> type) {
		try {
			return gson.fromJson(result, type);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			return null;
		}
	}

	protected void parseJsonShare(String result) {
		Gson gson = new Gson();
		MineShareBean shareBean = fromJson(gson, result, MineShareBean.class);
		// Unlike the other two parsers, this one has no status check: any parsed body with a
		// non-null data list is shown. An empty list still hides mFML and installs an adapter with
		// zero rows.
		if (shareBean != null) {
			ArrayList<MineShareBean.Data> data = shareBean.data;
			if (data != null) {
				MyVideoActivity.mFML.setVisibility(View.GONE);
				mListView.setAdapter(new MineSharAdapter(mActivity, data));
			}
		}
	}

	private void getSeversFromHH() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"configuration", getActivity().MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.MY_HH_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取个人中心我的花花：" + result);
						parseJsonHH(result);
						// 加载成功取消ProgressDialog对话框
						dialog.dismiss();
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	protected void parseJsonHH(String result) {
		Gson gson = new Gson();
		MineHHBean hhBean = fromJson(gson, result, MineHHBean.class);
		// Status 0, or an empty or non-JSON body, counts as no data, and the list keeps whatever
		// adapter it already had.
		int status = hhBean == null ? 0 : hhBean.status;
		if (status != 0) {
			// hhBean is non-null here, since status can only be non-zero when a bean was parsed.
			ArrayList<MineHHBean.Data> data = hhBean.data;
			if (data != null) {
				// mFML is a static view on MyVideoActivity, so this needs that activity to have
				// set it first.
				MyVideoActivity.mFML.setVisibility(View.GONE);
				mListView.setAdapter(new MineHHAdapter(mActivity, data));
			}
		}
	}

	private void getSeversFromPL() {
		SharedPreferences sp = getActivity().getSharedPreferences(
				"configuration", getActivity().MODE_PRIVATE);
		String uid = sp.getString("uid", "");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		HttpUtils http = new HttpUtils(3000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.MY_PL_URL,
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						System.out.println("获取个人中心我的评论：" + result);
						parseJsonPL(result);
						// 加载成功取消ProgressDialog对话框
						dialog.dismiss();
						
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure only the dialog is closed, and the list keeps its previous
						// adapter.
						dialog.dismiss();
					}
				});
	}
	protected void parseJsonPL(String result) {
		Gson gson = new Gson();
		MinePLBean mMinePL = fromJson(gson, result, MinePLBean.class);
		// A null bean counts as status 0, the same rule as parseJsonHH, which also keeps mMinePL
		// from being dereferenced when it is null.
		int status = mMinePL == null ? 0 : mMinePL.status;
		if (status != 0) {
			ArrayList<MinePLBean.Data> data = mMinePL.data;
			if (data != null) {
				MyVideoActivity.mFML.setVisibility(View.GONE);
				// A new adapter replaces whatever source was shown before.
				mListView.setAdapter(new MinePLAdapter(mActivity, data));
			}
		}
	}
}
