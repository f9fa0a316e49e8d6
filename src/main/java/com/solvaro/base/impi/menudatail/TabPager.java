/*
 * Shows one category's videos as a two-column staggered grid whose first cell is an event cover.
 * initData sends two POST requests at once: the video-list response builds a fresh MyAdapter and
 * turns on pull-to-refresh, and the shows response fills the static event fields that the cover
 * row reads when it is bound and clicked. Those fields are static, so every TabPager and every
 * MyAdapter sees whichever shows response was parsed last. Pull-to-refresh waits two seconds and
 * then requests the list again. show lets a caller put another adapter into the same grid.
 */
package com.solvaro.base.impi.menudatail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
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
import com.solvaro.activity.HuoDongActivity;
import com.solvaro.activity.XiuZiJiActivity.SeeOthersActivity;
import com.solvaro.activity.XiuZiJiActivity.Video_XQ_Activity;
import com.solvaro.base.impi.BaseTabPager;
import com.solvaro.bean.NewsWebViewTransBean;
import com.solvaro.domain.H_ShowsBean;
import com.solvaro.domain.UpVideoBean;
import com.solvaro.domain.UpVideo_FL_Bean;
import com.solvaro.domain.left.Data;
import com.solvaro.httpurl.GlobalConstants;
import com.solvaro.utils.AsyncTaskUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data flows from the request methods into the parse methods, which create adapters and set
 * fields. This works through recycler and view, which initView assigns.
 */
public class TabPager extends BaseTabPager implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * These event fields are written only by parseJsonShows. MyAdapter's cover-row click handler
     * reads them when it builds the bean for HuoDongActivity. The adapter is a static nested
     * class, so it can read them without a TabPager reference.
     */
    static String head;
    static String body;
    static String name;
    static String buttoncolor;
    static String bg_color;
    static String id;

    private Data mData;
    private ArrayList<UpVideoBean.Data> datalist;
    private UpVideoBean upVideoBean;
    private View view;
    private Gson gson;

    private JSONObject resultJson;
    private JSONObject resultJsonData;

    private RecyclerView recycler;
    private SwipeRefreshLayout swipeRefreshLayout;
    private UpVideoBean upvideoList;
    private ArrayList<Object> heights;

    private UpVideo_FL_Bean.Data data;
    private int cat_id;
    private static Activity activity;
    /**
     * This holds the event cover image URL, which the adapter binds at position 0. It stays null
     * until a shows response has been parsed.
     */
    private static String mobile_path;

    private ProgressBar mPsBar;

    /**
     * catid is kept and sent as the catid form field on each list request, including each refresh.
     */
    public TabPager(Activity activity, UpVideo_FL_Bean.Data data, int catid) {
        super(activity);
        this.data = data;
        this.cat_id = catid;
    }

    @Override
    public void initData() {
        // Both requests run at the same time, and their responses can arrive in either order. The
        // cover row binds whatever mobile_path holds at bind time, and again when the shows
        // response sets it.
        getDataFromServer();
        getDataFromEvent();
    }

    @Override
    public View initView() {
        // parseJsonShows and show use recycler directly, so they depend on this method having run
        // first.
        view = View.inflate(mActivity, R.layout.activity_recycler, null);
        recycler = (RecyclerView) view.findViewById(R.id.recyclerView);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        recycler.setLayoutManager(staggeredGridLayoutManager);
        return view;
    }

    private void getDataFromServer() {
        // The int is sent as its decimal text; for example, 7 becomes "7".
        String mCatId = Integer.toString(cat_id);
        System.out.println("cat_id:" + cat_id);
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("model", "1");
        requestParams.addBodyParameter("sex", "1");
        requestParams.addBodyParameter("catid", mCatId);
        // The 5000 passed to HttpUtils is the timeout in milliseconds. The shows request further
        // down uses the default.
        HttpUtils httpUtils = new HttpUtils(5000);
        httpUtils.send(HttpRequest.HttpMethod.POST,
                GlobalConstants.S_UPVIDEO_URL, requestParams,
                new RequestCallBack<String>() {
                    // When the list request fails, the grid keeps whatever adapter it had, and the
                    // user sees no message.
                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        String json = responseInfo.result;
                        System.out.println("获取网络Json数据: 成功——" + json);
                        parseJson(json);
                    }
                });

    }

    /**
     * For example, {"status":"1","info":"ok","data":[...]} passes the status check and yields a
     * new adapter. With "status":"0", the info text is shown as a toast instead. Only a
     * JSONException is caught here.
     */
    public void parseJson(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            String status = resultJson.optString("status");
            String info = resultJson.optString("info");
            int mStatus = Integer.parseInt(status);
            // Any status other than zero counts as success, not only 1.
            if (mStatus != 0) {
                // 获取到了状态  有数据
                // 开始解析数据
                Gson gson = new Gson();
                // Gson parses the whole response a second time into UpVideoBean. datalist then
                // points at its data list, which the new adapter reads directly.
                upvideoList = gson.fromJson(result, UpVideoBean.class);
                datalist = upvideoList.data;
                if (datalist != null) {
                    //显示数据
                    recycler = (RecyclerView) view
                            .findViewById(R.id.recyclerView);
                    // Each successful response, refreshes included, puts a fresh two-column
                    // manager in place of the previous one.
                    StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(
                            2, StaggeredGridLayoutManager.VERTICAL);
                    recycler.setLayoutManager(staggeredGridLayoutManager);

                    // A new adapter is set every time, so a refresh also replaces any filter
                    // adapter that show installed.
                    recycler.setAdapter(new MyAdapter(mActivity, datalist));
                    swipeRefreshLayout = (SwipeRefreshLayout) view
                            .findViewById(R.id.swipeRefreshLayout);
                    // The refresh listener is attached only after the first successful list.
                    // Before that, pulling down calls no onRefresh.
                    swipeRefreshLayout.setOnRefreshListener(this);
                } else {
                    // 没有成功  提示信息 
                    Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(mActivity, info, Toast.LENGTH_SHORT).show();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getDataFromEvent() {
        // This request sends no body parameters, so the same shows data is fetched for every
        // category.
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, GlobalConstants.H_SHOWS_URL, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String jsonshows = responseInfo.result;
                System.out.println("网络请求 活动显示：" + jsonshows);
                parseJsonShows(jsonshows);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Toast.makeText(mActivity, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The data member is taken as text and parsed by Gson into a single H_ShowsBean, not a list.
     */
    protected void parseJsonShows(String jsonshows) {
        try {
            resultJson = new JSONObject(jsonshows);
            String status = resultJson.optString("status");
            String info = resultJson.optString("info");
            int mStatus = Integer.parseInt(status);
            if (mStatus != 0) { //0  表示异常
                Gson gson = new Gson();
                List<H_ShowsBean> list = new ArrayList<H_ShowsBean>();
                String data = resultJson.optString("data");
                H_ShowsBean h_showsBean = gson.fromJson(data, H_ShowsBean.class);
                if (h_showsBean != null) {
                    // Each assignment overwrites a static field, so every open pager's cover row
                    // sees the new values.
                    head = h_showsBean.getHead();
                    body = h_showsBean.getBody();
                    mobile_path = h_showsBean.getMobile_path();
                    name = h_showsBean.getName();
                    buttoncolor = h_showsBean.getButtoncolor();
                    bg_color = h_showsBean.getBg_color();
                    id = h_showsBean.getId();
                    // 列表先到时封面行已用空的 mobile_path 绑定, 重新绑定它
                    if (recycler.getAdapter() != null) {
                        recycler.getAdapter().notifyItemChanged(0);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 筛选结果 (LeftFragment) 代替本分类的行显示在网格里 */
    public void show(MyAdapter adapter) {
        // The grid keeps its layout manager and refresh listener. Only the rows change, until the
        // next successful parseJson puts this category's adapter back.
        recycler.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // The spinner is stopped after the 2000 ms delay, just before the new request is sent. It
        // does not wait for the response, so the grid updates later, when parseJson runs.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
                //添加获取数据的方法
                getDataFromServer();
            }
        }, 2000);
    }

    /**
     * Row 0 is the event cover, and row n shows datalist entry n - 1. For example, with three
     * videos the count is 4, and position 2 binds datalist.get(1).
     */
    public static class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Activity activity;
        private View itemView;
        private ImageView imageView;
        private Data mData;
        private Bitmap bmp_tx;
        private Bitmap bmp_fm;
        Activity mActivity;
        ArrayList<UpVideoBean.Data> datalist;

        public MyAdapter(Activity activity, ArrayList<UpVideoBean.Data> datalist) {
            this.mActivity = activity;
            this.datalist = datalist;
        }

        /**
         * Filter results come in through this constructor. Their rows are read from Data.list, and
         * the Data object is kept in mData.
         */
        public MyAdapter(Activity activity, Data mData) {
            super();
            this.mActivity = activity;
            this.mData = mData;
            this.datalist = mData.list;
        }

        @Override
        public int getItemCount() {
            System.out.println("datalist.size():  " + datalist.size());
            // The extra 1 is the cover row, so an empty list still gives one cell.
            return datalist.size() + 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder;
            // 初始化View对象
            itemView = View.inflate(mActivity, R.layout.showyourself_recycleview_item, null);
            holder = new TabPager.MyViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            MyViewHolder holder1 = (MyViewHolder) holder;
            // 获取控件对象设置值
            // 第0项显示活动封面，其余项对应 datalist 中 position - 1 的数据
            if (position == 0) {
                ImageLoader.getInstance().displayImage(mobile_path, holder1.img_fm);
                holder1.rl_info.setVisibility(View.GONE);
                // The layout params are changed in place to a fixed 500 px. The video branch later
                // restores the holder's original height.
                holder1.img_fm.getLayoutParams().height = 500;
                // 复用的视频行: 封面的点击交给 ll_huoD
                holder1.img_fm.setOnClickListener(null);
                holder1.img_fm.setClickable(false);
                holder1.ll_huoD.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The bean is filled from the static fields when the click happens, not
                        // when the row is bound, so it carries the latest shows response.
                        // mobile_path is not copied into it.
                        H_ShowsBean showsBean = new H_ShowsBean();
                        showsBean.setBody(body);
                        showsBean.setHead(head);
                        showsBean.setName(name);
                        showsBean.setButtoncolor(buttoncolor);
                        showsBean.setBg_color(bg_color);
                        showsBean.setId(id);
                        bundle.putSerializable("SHOWSBEAN", showsBean);
                        AsyncTaskUtil.getInstance().startActivity(mActivity, HuoDongActivity.class, null, bundle);
                    }
                });
            } else {
                // 复用的封面行: 信息栏和封面高度恢复原样
                holder1.rl_info.setVisibility(View.VISIBLE);
                // fmHeight holds the height captured when the holder was created, before any cover
                // bind set it to 500.
                holder1.img_fm.getLayoutParams().height = holder1.fmHeight;
                holder1.tv_nice.setText(datalist.get(position - 1).getNickname());
                holder1.tv_qianming.setText(datalist.get(position - 1).brief);
                holder1.tv_shuliang.setText(datalist.get(position - 1).flower);
                ImageLoader.getInstance().displayImage(datalist.get(position - 1).avatar, holder1.img_touxiang);
                // ImageLoader loads the avatar and cover images asynchronously into the recycled
                // views.
                ImageLoader.getInstance().displayImage(datalist.get(position - 1).getImg(), holder1.img_fm);
                // Any gender but "0", an empty or missing one too, shows haogirl, and "0" shows
                // haoboy.
                String mGender = datalist.get(position - 1).getGender();
                if (!"0".equals(mGender)) {
                    holder1.img_sex.setBackgroundResource(R.drawable.haogirl);
                } else {
                    holder1.img_sex.setBackgroundResource(R.drawable.haoboy);
                }

                // Every video row gets the same flower icon, whatever its flower count.
                holder1.img_hua.setBackgroundResource(R.drawable.hua_r);

                // position is final, and datalist is read only when the click happens, so the id
                // comes from whatever entry is at that index then.
                holder1.img_fm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, Video_XQ_Activity.class);
                        intent.putExtra("id", datalist.get(position - 1).getId());
                        System.out.println("id:   " + datalist.get(position - 1).getId());
                        mActivity.startActivity(intent);
                    }
                });
                System.out.println("URL:  " + datalist.get(position - 1).getAvatar());
                // The uid, by contrast, is captured at bind time. A later change to datalist does
                // not affect this listener.
                final String uid = datalist.get(position - 1).getUid();
                holder1.img_touxiang.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewsWebViewTransBean transBean = new NewsWebViewTransBean();
                        // SeeOthersActivity receives the uid inside a NewsWebViewTransBean stored
                        // under the key OTHERS_ID.
                        transBean.setId(uid);
                        Bundle extras = new Bundle();
                        extras.putSerializable("OTHERS_ID", transBean);
                        AsyncTaskUtil.getInstance().startActivity(mActivity, SeeOthersActivity.class, null, extras);
                    }
                });
            }
        }
    }

    /**
     * Each view is looked up once per holder, so binding does no findViewById calls.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_fm;
        private CircularImageView img_touxiang;
        private ImageView img_sex;
        private TextView tv_nice;
        private TextView tv_shuliang;
        private TextView tv_qianming;
        private ImageView img_hua;
        private RelativeLayout rl_info;
        private RelativeLayout ll_huoD;
        private int fmHeight; // 布局给封面的高度

        public MyViewHolder(View itemView) {
            // 底下通过父类来获取子view
            super(itemView);
            img_fm = (ImageView) itemView.findViewById(R.id.masonry_item_img_fm);
            img_touxiang = (CircularImageView) itemView.findViewById(R.id.imgDoge);
            img_sex = (ImageView) itemView.findViewById(R.id.masonry_item_img_sex);
            tv_nice = (TextView) itemView.findViewById(R.id.textView1);
            img_hua = (ImageView) itemView.findViewById(R.id.S_Img_SongHua);
            tv_shuliang = (TextView) itemView.findViewById(R.id.textView2);
            tv_qianming = (TextView) itemView.findViewById(R.id.qianming);
            ll_huoD = (RelativeLayout) itemView.findViewById(R.id.ll_huoD);
            rl_info = (RelativeLayout) itemView.findViewById(R.id.LinearLayout);
            // This is read before any bind, so it is the height the layout file defines. Both
            // branches of onBindViewHolder rely on it to undo the cover's 500 px.
            fmHeight = img_fm.getLayoutParams().height;
        }
    }

}
