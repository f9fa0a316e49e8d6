/*
 * Shows the love-channel tab: a pull-to-refresh list of posts loaded from the server, a single
 * party banner image, and buttons that open the publish, chat, party and banner-detail screens.
 * initView inflates the layout and wires listeners, then initData starts the list and banner
 * requests. Header pulls reload the first page, and footer pulls request the next page using the
 * current row count as the offset. setArticleData either appends to or replaces the adapter,
 * depending on listState. The list request and the banner parser both write to tocaoInfos.
 */
package com.solvaro.base.impi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.ImageCycleView.ADInfo;
import com.solvaro.ImageCycleView.ImageCycleView;
import com.solvaro.R;
import com.solvaro.activity.ActivityParty;
import com.solvaro.activity.ChatActivity;
import com.solvaro.activity.InteractionActivity;
import com.solvaro.activity.LoginActivity;
import com.solvaro.activity.PublishActivity;
import com.solvaro.adapter.TeaseAdapter;
import com.solvaro.appwideget.ListViewForScrollView;
import com.solvaro.appwideget.PullToRefreshView;
import com.solvaro.base.BasePager;
import com.solvaro.bean.PartyBander;
import com.solvaro.domain.Data;
import com.solvaro.domain.TucaoBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.util.ArrayList;
import java.util.List;

/**
 * 爱情频道界面对象
 * 
 */
public class LovechannePager extends BasePager implements View.OnClickListener,
		PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {

	private ImageCycleView mAdView;// 广告轮播对象
	@ViewInject(R.id.tv_lovechannel_title)
	private TextView tv_lovechannel_title;
	private ImageView mImageViewDefault = null;
	private PullToRefreshView mPullToRefreshView;
	private Gson gson = new Gson();
	ListViewForScrollView lvDongTaiContent;
	private TucaoBean tucao_menu;
	private TeaseAdapter adapter;
	private ArrayList<PartyBander> tocaoInfo;
	private ArrayList<Data> tocaoInfos;
	/**
	 * Set when a list request is sent, not when its reply arrives, so if requests overlap, a reply
	 * is handled by the state of the request sent last.
	 */
	private String listState = "0";// 列表状态 0下拉刷新，2分页刷新

	private ImageView tocao;
	private ImageView iv_default;
	private String img_path;
	private String id;

	public LovechannePager(Activity activity) {
		super(activity);
	}

	@Override
	public void initData() {

		getAdImageData();
		// State "0" with offset "0" asks for the first page and makes setArticleData build a fresh
		// adapter.
		initData("0", "0");
		getPartyBannerData();

	}

	@Override
	public View initView() {
		View view = View.inflate(mActivity, R.layout.fragment_lovechanne, null);
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.main_pull_refresh_view);
		mPullToRefreshView.setOnHeaderRefreshListener(this);
		mPullToRefreshView.setOnFooterRefreshListener(this);
		// Fills the @ViewInject fields, such as tv_lovechannel_title, from the inflated view, so
		// it must run after inflation.
		ViewUtils.inject(this, view);
		/* 添加监听 */
		tocao = (ImageView) view.findViewById(R.id.lay_tc);
		iv_default = (ImageView) view.findViewById(R.id.iv_default);
		iv_default.setOnClickListener(this);
		tocao.setOnClickListener(this);
		view.findViewById(R.id.flay_chat).setOnClickListener(this);
		view.findViewById(R.id.flay_party).setOnClickListener(this);
		// 初始化UI

		lvDongTaiContent = (ListViewForScrollView) view
				.findViewById(R.id.lv_dongtai_content);// 动态中内容ListView、
		lvDongTaiContent.setFocusable(false);// 绕过ScrollView
		return view;
	}

	/**
	 * state goes out as "type" and fid as "mun", with a fixed "model" of "1"; each call builds its
	 * own HttpUtils with a 5-second timeout.
	 */
	private void initData(String state, String fid) {
		// Stored before sending so the callback's setArticleData knows whether to append or
		// replace.
		listState = state;
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", state);
		params.addBodyParameter("mun", fid);
		params.addBodyParameter("model", "1");
		HttpUtils utils = new HttpUtils(5 * 1000);
		utils.send(HttpRequest.HttpMethod.POST,
				GlobalConstants.S_TOCAO_LIST_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						setArticleData(result);
						// Closes both header and footer spinners whichever pull started the
						// request; the failure path below does the same so the spinner never stays
						// open.
						mPullToRefreshView.onRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(mActivity, "获取失败，请查看网络");

						mPullToRefreshView.onRefreshComplete();
						error.printStackTrace();
					}
				});
	}

	// 解析数据
	private void setArticleData(String result) {
		Gson gson = new Gson();
		tucao_menu = gson.fromJson(result, TucaoBean.class);
		tocaoInfos = tucao_menu.getData();
		// Only a paging reply with an existing adapter appends; a state "0" reply, or a paging
		// reply before any adapter exists, replaces the whole list with a new adapter.
		if ("2".equals(listState) && adapter != null) {
			adapter.addData(tocaoInfos);// 分页: 加在已显示的行下面
			return;
		}
		adapter = new TeaseAdapter(mActivity, tocaoInfos);
		lvDongTaiContent.setAdapter(adapter);

	}

	private void getAdImageData() {

	}

	private void setAdData() {
		String[] list = new String[] {
				"http://203.0.113.10/Public/Uploads/album/face/ss_9aaf7017a0401de7d91d7fbb022dc7bc.png",
				"http://203.0.113.10/Public/Uploads/album/face/s_1462503486fac_258.jpg",

		};
		ArrayList<ADInfo> infos = new ArrayList<ADInfo>();
		for (int j = 0; j < list.length; j++) {
			ADInfo info = new ADInfo();
			info.setUrl(list[j]);
			infos.add(info);
		}
		mAdView.setImageResources(infos, mAdCycleViewListener);

	};

	private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
		@Override
		public void onImageClick(List<ADInfo> adInfoLists, int position,
				View imageView) {
			if (position != -1 && position != adInfoLists.size() - 1) {
				int index = position + 1;
			}
		}

		@Override
		public void displayImage(String imageURL, ImageView imageView) {
			ImageLoader.getInstance().displayImage(imageURL, imageView);// 使用ImageLoader加载图片
		}
	};

	@Override
	public void onClick(View v) {

		// Reads key "1" from the "configuration" preferences; a missing value gives "", which
		// counts as not logged in.
		String istourist = mActivity.getSharedPreferences("configuration", Context.MODE_PRIVATE)
				.getString("1", "");
		switch (v.getId()) {

		case R.id.lay_tc:
			// Only the value "2" allows publishing; any other value shows a login prompt and opens
			// LoginActivity instead.
			if (!istourist.equals("2")) {
				T.showShort(mActivity, "请先登陆后");
				AsyncTaskUtil.getInstance().startActivity(mActivity,
						LoginActivity.class, null, null);
			} else {
				mActivity.startActivity(new Intent(mActivity,
						PublishActivity.class));
			}

			break;
		case R.id.iv_default:
			Intent intent = new Intent(mActivity, InteractionActivity.class);
			// id comes from the first banner entry in setImgUrl and is null until a banner reply
			// with data has been parsed.
			intent.putExtra("ID", id);
			mActivity.startActivity(intent);
			break;

		case R.id.flay_chat:
			// Same login rule as the publish button: chat opens only when the stored value is "2".
			if (!istourist.equals("2")) {
				T.showShort(mActivity, "请先登陆后");
				AsyncTaskUtil.getInstance().startActivity(mActivity,
						LoginActivity.class, null, null);
			} else {
				mActivity.startActivity(new Intent(mActivity,
						ChatActivity.class));
			}

			break;
		case R.id.flay_party:
			// The party screen opens without the login check.
			Intent intent_party = new Intent(mActivity, ActivityParty.class);
			mActivity.startActivity(intent_party);
			break;

		}

	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// listState 为记录列表状态的数字
		if (adapter != null && adapter.getList().size() > 0) {
			// The offset is the number of rows already shown; with 20 rows this sends type "2" and
			// mun "20", and the reply is appended below them.
			initData("2", String.valueOf(adapter.getList().size()));
		} else {
			mPullToRefreshView.onRefreshComplete();
		}

	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// listState 为记录列表状态的数字
		initData("0", "0");
	}

	/* 获取聚会横幅数据 */
	private void getPartyBannerData() {
		RequestParams params = new RequestParams();
		HttpUtils utils = new HttpUtils(5 * 1000);
		// Sent with no body parameters; the reply is handed to setImgUrl.
		utils.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_BANDER,
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						setImgUrl(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						T.showLong(mActivity, "获取失败，请查看网络");

						// Closes the list spinner even though this request is not tied to a pull.
						mPullToRefreshView.onRefreshComplete();
						error.printStackTrace();
					}
				});
	}

	// 解析数据
	protected void setImgUrl(String result) {
		Gson gson = new Gson();
		// The banner reply is parsed here; its data list is stored in tocaoInfos, the same field
		// setArticleData fills.
		PartyBander partybander = gson.fromJson(result, PartyBander.class);
		tocaoInfos = partybander.getData();
		// A null or empty banner list leaves img_path, id and iv_default unchanged.
		if (tocaoInfos == null || tocaoInfos.isEmpty()) {
			return;
		}
		// Only the first entry is used: its image fills iv_default and its id is what the click
		// passes to InteractionActivity.
		img_path = tocaoInfos.get(0).getImg_path();
		id = tocaoInfos.get(0).getId();
		ImageLoader.getInstance().displayImage(img_path, iv_default);
		// Made visible only after a usable entry is found, so the banner does not appear before it
		// has an image and id.
		iv_default.setVisibility(View.VISIBLE);
	}

}
