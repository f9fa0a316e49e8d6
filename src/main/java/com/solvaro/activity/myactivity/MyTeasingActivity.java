/*
 * Shows the signed-in user's own posts in a pull-to-refresh list. The stored uid is posted to the
 * server, and the JSON reply is parsed with Gson into MyTeasingBean.Data rows. MyTeasingAdapter
 * binds each row into a MyViewHolder with title, date, body, image grid and the first reply, if
 * there is one. Tapping a body opens MyTeasingXQActivity with that post's id wrapped in a
 * NewsWebViewTransBean. The list is reloaded in onCreate, on every onResume and after each
 * pull-down, and each load replaces the adapter.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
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
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.adapter.ImagesAdapter;
import com.solvaro.appwideget.GustomGridView;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.MyTeasingBean;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;

/**
 * Registers itself as the refresh listener, so onRefresh below fires on each pull-down gesture.
 */
public class MyTeasingActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

	private SwipeRefreshLayout mRefresh;
	private RecyclerView mMyTeasing;
	private RecyclerView mList_MyTeasing;

	// title
	private Button left;
	private TextView titleName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features can't be requested once the
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_teasing);

		// The request is sent before initView, but parseJson only runs when the asynchronous reply
		// comes back, and it then writes to the list that initView has set up.
		initData();
		initView();
	}

	private void initView() {
		initTitle();
		// The field that gets the adapter is mMyTeasing, bound to the view with id List_MyTeasing.
		mMyTeasing = (RecyclerView) findViewById(R.id.List_MyTeasing);
		mMyTeasing.setLayoutManager(new LinearLayoutManager(this));
		// 获取控件
		mRefresh = (SwipeRefreshLayout) findViewById(R.id.listRefreshLayout);
		// 设置下拉刷新监听
		mRefresh.setOnRefreshListener(this);
		// 添加滚动监听
		mMyTeasing.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});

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
		titleName.setText("我的吐槽");
	}

	private void initData() {
		getDataFromServer();
	}

	/*
	 * ResponseInfo:响应信息，封装的是服务器返回的所有数据
	 */
	private void getDataFromServer() {
		// 联网获取数据,xUtils
		// 拿本地的uid
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		// Falls back to an empty string when no uid has been stored, and that value is still sent.
		String uid = sp.getString("uid", "");
		// 传递uid,mun
		RequestParams params = new RequestParams(); // 添加参数
		params.addBodyParameter("uid", uid);
		// "mun" is always posted with an empty value.
		params.addBodyParameter("mun", "");

		// (1)创建HttpUtils对象
		HttpUtils utils = new HttpUtils();
		// (2)调用HttpUtils的send方式发送请求，传递请求方式，
		utils.send(HttpRequest.HttpMethod.POST, GlobalConstants.ME_MEZILIAO_MYTEASING_URL, params,
				new RequestCallBack<String>() {
					@Override
					// 请求成功
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result;
						// 联网成功，解析数据,Gson解析
						parseJson(result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// The toast is the only report of a failure; the list keeps whatever
						// adapter it already had.
						Toast.makeText(MyTeasingActivity.this, "网络获取失败，请检查网络！",
								Toast.LENGTH_SHORT).show();
					}
				});

	}

	protected void parseJson(String result) {
		Gson gson = new Gson();
		// Only the data list of the parsed reply is read here.
		ArrayList<MyTeasingBean.Data> data = gson.fromJson(result, MyTeasingBean.class).data;
		// A null data list shows a prompt instead and leaves any previous adapter in place.
		if (data != null) {
			MyTeasingAdapter myTeasingAdapter = new MyTeasingAdapter(this, data);
			mMyTeasing.setAdapter(myTeasingAdapter);
		} else {
			Toast.makeText(this, "快去吐槽吧！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onRefresh() {
		// The spinner stays on for 5000 ms, then is switched off and a fresh request is sent, so
		// the spinner is not tied to when the request itself completes.
		mRefresh.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 关闭刷新
				mRefresh.setRefreshing(false);
				// 重新从服务器获取数据，进行更新
				getDataFromServer();
			}
		}, 5000);
	}

	/**
	 * Keeps the list it is given rather than a copy, and every bind reads straight from it by
	 * position.
	 */
	class MyTeasingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		private ArrayList<MyTeasingBean.Data> data;
		/**
		 * Used only as the context for each row's ImagesAdapter.
		 */
		private MyTeasingActivity myTeasingActivity;

		public MyTeasingAdapter(MyTeasingActivity myTeasingActivity,
				ArrayList<MyTeasingBean.Data> data) {
			this.data = data;
			this.myTeasingActivity = myTeasingActivity;
		}

		@Override
		public int getItemCount() {
			return data.size();
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder,
				int position) {
			// The cast holds because onCreateViewHolder only ever creates MyViewHolder.
			final MyViewHolder holder = (MyViewHolder) viewHolder;
			holder.mBiaoti.setText(data.get(position).title);
			// The post time arrives as a string and must parse as a long, or Long.parseLong
			// throws.
			long times = Long.parseLong(data.get(position).time);

			// Formatted to a year-month-day string by the shared helper in Video_XQ_Activity.
			String time = Video_XQ_Activity.formatData("yyyy-MM-dd", times);
			holder.mTime.setText(time);

			holder.mContent.setText(data.get(position).content);
			// Copied into a final local so the click listener below captures this row's id rather
			// than reading the position later.
			final String id = data.get(position).getId();
			holder.mContent.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NewsWebViewTransBean transBean = new NewsWebViewTransBean();
					transBean.setId(id);
					Bundle bundle = new Bundle();
					bundle.putSerializable("GONGLUE_LANMU", transBean);
					// The id travels under the key "GONGLUE_LANMU", which MyTeasingXQActivity
					// reads back in getBundleData.
					AsyncTaskUtil.getInstance().startActivity(MyTeasingActivity.this,
							MyTeasingXQActivity.class, null, bundle);
				}
			});

			String coment_men = data.get(position).coment_men;
			// Shows the post's coment_men value between the two fixed text pieces.
			holder.mTeasNum.setText("吐槽   " + data.get(position).coment_men
					+ " 条");
			// ======================================第二部分回复
			ArrayList<MyTeasingBean.Menu> menu = data.get(position).review;
			// Only the first reply in review is shown. An empty list hides both the reply block
			// and the count. The list must not be null, since size() is called on it directly.
			if (menu.size() == 0) {
				holder.mTeasing.setVisibility(View.GONE);
				holder.mTeasNum.setVisibility(View.GONE);
			} else {
				// Shown again, as a recycled row may come from a post without replies.
				holder.mTeasing.setVisibility(View.VISIBLE);
				holder.mTeasNum.setVisibility(View.VISIBLE);
				// gender must parse as an int: 0 selects the haoboy background, and any other
				// value, such as 1, selects haogirl.
				int sex = Integer.parseInt(menu.get(0).gender);
				System.out.println("性别：  " + menu.get(0).gender);
				if (sex != 0) {
					holder.mTeasSex.setBackgroundResource(R.drawable.haogirl);
				} else {
					holder.mTeasSex.setBackgroundResource(R.drawable.haoboy);
				}
				// Tags the avatar view with its row position, and the check just below compares
				// that tag with the same position.
				holder.mTouX.setTag(position);
				if ((Integer) holder.mTouX.getTag() == position) {

					String display = menu.get(0).avatar;
					if (display != null && display.startsWith("http://")) {
						ImageLoader.getInstance().displayImage(
								menu.get(0).getAvatar(), holder.mTouX);
					} else {
						ImageLoader.getInstance().displayImage(
								GlobalConstants.PHOTO_URL
										+ menu.get(0).getAvatar(),
								holder.mTouX);
					}
				}
				holder.mTeasNickName.setText(menu.get(0).nickname);
				holder.mTeasPL.setText(menu.get(0).content);
				// The reply's time string goes through the same parse and format as the post time
				// above.
				long mtimes = Long.parseLong(menu.get(0).time);
				String mtime = Video_XQ_Activity.formatData("yyyy-MM-dd",
						mtimes);
				holder.mTeasTime.setText(mtime);
			}
			ArrayList<String> imgs = data.get(position).getImgs();
			// A new image adapter is built on each bind, so a recycled row's grid always shows
			// this post's images.
			ImagesAdapter adapter = new ImagesAdapter(myTeasingActivity, imgs);
			holder.mGridview.setAdapter(adapter);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup,
				int i) {
			// Each row is inflated from item_teasing and wrapped in a MyViewHolder, which looks up
			// its child views once.
			View itemView = View.inflate(MyTeasingActivity.this,
					R.layout.item_teasing, null);
			MyViewHolder holder = new MyViewHolder(itemView);
			return holder;
		}
	}

	/**
	 * Caches the child views of one item_teasing row so that binding does not search the layout
	 * each time.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {

		private TextView mBiaoti;
		private TextView mTime;
		private TextView mContent;
		private GustomGridView mGridview;
		private ImageView mPhoto;
		private TextView mTeasNum;
		private RelativeLayout mTeasing;
		private Button mZhanka;
		private CircularImageView mTouX;
		private ImageView mTeasSex;
		private TextView mTeasNickName;
		private TextView mTeasPL;
		private TextView mTeasTime;

		/**
		 * Every id written to by onBindViewHolder must exist in item_teasing, or the bind throws
		 * on a null view.
		 */
		public MyViewHolder(View itemView) {
			super(itemView);
			mBiaoti = (TextView) itemView.findViewById(R.id.biaoti);
			mTime = (TextView) itemView.findViewById(R.id.TV_time);
			mContent = (TextView) itemView.findViewById(R.id.content);
			mGridview = (GustomGridView) itemView.findViewById(R.id.gridview);
			mPhoto = (ImageView) itemView.findViewById(R.id.iv_photo);
			mTeasNum = (TextView) itemView.findViewById(R.id.mTeasNum);
			mZhanka = (Button) itemView.findViewById(R.id.mZhanka);
			mTouX = (CircularImageView) itemView
					.findViewById(R.id.img_teas_TouX);
			mTeasSex = (ImageView) itemView.findViewById(R.id.mTeasSex);
			mTeasNickName = (TextView) itemView
					.findViewById(R.id.mTeasNickName);
			mTeasPL = (TextView) itemView.findViewById(R.id.mTeasPL);
			mTeasTime = (TextView) itemView.findViewById(R.id.mTeasTime);
			mTeasing = (RelativeLayout) itemView.findViewById(R.id.mTeasing);// 底部布局

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to the screen, including right after onCreate, so the first launch
		// sends two requests.
		getDataFromServer();
	}

}
