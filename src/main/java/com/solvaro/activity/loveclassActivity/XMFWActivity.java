/*
 * Lists the love-class project services in a two-column grid and opens a detail page for the
 * service whose button is tapped. onCreate looks up the views and then posts one request with no
 * parameters. The reply is parsed into a list of service entries, and a new adapter is built over
 * that list. Each card shows the entry's cover image and carries its id, title and HTML content to
 * XMFW_XQActivity in a Bundle, which shows that content without another request. Pull-to-refresh
 * only plays its spinner for two seconds.
 */
package com.solvaro.activity.loveclassActivity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvaro.R;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.LoveClass_XMFuWuBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;

/**
 * 爱情课堂----项目服务
 *
 */
public class XMFWActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener{

	private TextView titleName;
	private Button left;
	//下拉刷新
	private RecyclerView recyclerView_h;
	private SwipeRefreshLayout swipeRefreshLayout_h;
	/**
	 * Service entries from the last reply; the adapter is given this same list.
	 */
	private ArrayList<LoveClass_XMFuWuBean.Data> fuWuData;//项目服务循环数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loveclass_xmfuwu);
		initView();
		initData();
	}

	private void initView() {
		initTitle();
		findView();
	}
	
	/**
	 *  初始化Title
	 */
	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("项目服务");//设置标题
	}
	
	/**
	 * 下拉刷新
	 */
	private void findView() {
		recyclerView_h = (RecyclerView) findViewById(R.id.recyclerView_h);
		// Two columns scrolling vertically; false keeps the normal top-to-bottom order rather than
		// reversing it.
		GridLayoutManager layoutManager = new GridLayoutManager(this,2,GridLayoutManager.VERTICAL,false);
		recyclerView_h.setLayoutManager(layoutManager);
		swipeRefreshLayout_h = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout_h);
		// Pull-down gestures on the grid arrive in onRefresh.
		swipeRefreshLayout_h.setOnRefreshListener(this);
		recyclerView_h.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
	}
	
	
	private void initData() {
		getDataFromServer();//请求数据
	}
	
	/**获取 _爱情课堂 -項目服務网络数据 ***/
	private void getDataFromServer() {
		// Connection timeout of 5000 ms for this request.
		HttpUtils http = new HttpUtils(5000);
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOVE_CALSS_XIANGMUFUWU_URL,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String json = responseInfo.result;
						System.out.println("获取项目服务的数据："+"成功："+json);
						parseJson(json);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						
					}
				});
	}
	
	/** 解析项目服务的数据 **/
	protected void parseJson(String json) {
			Gson gson = new Gson();
			// The whole reply maps onto the bean, and its data field holds the entry list.
			LoveClass_XMFuWuBean fuWuBean = gson.fromJson(json,LoveClass_XMFuWuBean.class);
			fuWuData = fuWuBean.data;
			System.out.println("解析项目服务的数据:data:"+fuWuData);
			// Each reply installs a new adapter, so the grid shows the latest list in full.
			recyclerView_h.setAdapter(new MyAdapter(fuWuData));
	}

	
	/***下拉刷新****/
	@Override
	public void onRefresh() {
		// Refreshing requests nothing: after 2000 ms the spinner is hidden and the grid is left as
		// it is.
		swipeRefreshLayout_h.postDelayed(new Runnable() {
			@Override
			public void run() {
				swipeRefreshLayout_h.setRefreshing(false);// 停止刷新动画
			}
		}, 2000);
	}
	
	/**
	 * Binds each service entry to one grid card, using the list it was built with.
	 */
	class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
		private ArrayList<LoveClass_XMFuWuBean.Data> fuWuData;

		public MyAdapter(ArrayList<LoveClass_XMFuWuBean.Data> fuWuData) {
			this.fuWuData = fuWuData;
		}

		@Override
		public int getItemCount() {
			return fuWuData.size();
		}
		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
			MyViewHolder mHolder = (MyViewHolder) holder;
			// The cover URL is PHOTO_URL followed by the entry's img_path_2.
			ImageLoader.getInstance().displayImage(GlobalConstants.PHOTO_URL+fuWuData.get(pos).getImg_path_2(), mHolder.mFuwu_fm);
			// The values are copied into finals so that the click listener, made anew on each
			// bind, uses this position's entry even after the card is reused.
			final String id = fuWuData.get(pos).getId();
			final String title = fuWuData.get(pos).getTitle();
			final String content = fuWuData.get(pos).getContent();
			mHolder.mFuwu_but.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsWebViewTransBean transBean = new NewsWebViewTransBean();
					transBean.setId(id);
					transBean.setTitle(title);
					transBean.setRemark(content);
					//传递数据
					Bundle bundle = new Bundle();
					// XMFW_XQActivity reads this key, shows remark as HTML, and uses title as its
					// heading.
					bundle.putSerializable("GONGLUE_LANMU", transBean);
					//跳转到服务详情页
					AsyncTaskUtil.getInstance().startActivity(XMFWActivity.this, XMFW_XQActivity.class, null, bundle);
				}
			});
			System.out.println("封面图片："+GlobalConstants.PHOTO_URL+fuWuData.get(pos).getImg_path_2());
		}
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Each card is inflated from item_xiangmufuwu.
			View view = View.inflate(getApplicationContext(), R.layout.item_xiangmufuwu,null);
			MyViewHolder viewHolder = new MyViewHolder(view);
			return viewHolder;
		}
	}

	/**
	 * Holds one card's cover image and the button that opens the detail page.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		private ImageView mFuwu_fm;
		private Button mFuwu_but;

		public MyViewHolder(View itemView) {
			super(itemView);
			mFuwu_fm = (ImageView) itemView.findViewById(R.id.img_fuwu_fm);
			mFuwu_but = (Button) itemView.findViewById(R.id.fuwu_chakanXQ);
		}
	}
	
}
