/*
 * Shows a grid of emotional experts fetched from the server. onCreate sets up the views and title,
 * then initData posts a request whose success callback hands the reply text to expert_list.
 * expert_list parses it with Gson into LoveClassZJLBBean and, when its data list is present, binds
 * that list to the grid through EmotionalExpertAdapter. The request is asynchronous, so the grid
 * stays empty until the reply arrives.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.solvaro.R;
import com.solvaro.adapter.EmotionalExpertAdapter;
import com.solvaro.domain.LoveClassZJLBBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

/**
 * 爱情课堂--情感咨询--情感专家
 * Emotional  expert  情感专家列表
 */
public class EmotionalExpertActivity extends Activity {
	
	private GridView gridView;
	private Button left;
	private TextView titleName;
	/**
	 * Both are set only in expert_list, from the latest parsed reply; zjlbdata is the list the
	 * adapter is built on.
	 */
	private LoveClassZJLBBean classZJLBBean;
	private ArrayList<LoveClassZJLBBean.Data> zjlbdata;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.emotional_expert_activity);
		// Views are looked up before initData starts the request, because expert_list writes into
		// gridView when the answer comes back.
		initView();
		initTitle();
		//情感专家 从网络获取数据
		initData();
	}
	
	private void initView() {
		gridView = (GridView) findViewById(R.id.gridView);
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
		titleName.setText("情感专家");
	}
	
	//情感专家 从网络获取数据 	数据服务程序编号：113
	/**
	 * 传递的参数：mun 为空串
	 */
	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mun", "");		//使用POST方式向服务器发送一些数据
		// The 3000 passed to HttpUtils is its connection timeout in milliseconds.
		HttpUtils http = new HttpUtils(3000);
		// 使用POST方式
	    http.send(HttpRequest.HttpMethod.POST, GlobalConstants.LOVE_CALSS_ZHUANJIA_LB_URL, params, new  RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				String result_pl = responseInfo.result;
				System.out.println("113.爱情课堂 –情感专家列表: 改——"+result_pl );
				//解析出想要的数据
				expert_list(result_pl);
			}
			// A failed request does nothing here, so the grid is left without an adapter.
			@Override
			public void onFailure(HttpException error, String msg) {
			}
		});
	}

	/**
	 * 解析出情感专家列表 中 想要的数据
	 * @param result_pl
	 */
	protected void expert_list(String result_pl) {
		Gson gson = new Gson();
		// The whole reply must be JSON shaped like LoveClassZJLBBean; Gson throws
		// JsonSyntaxException for malformed text, and this method lets it propagate.
		classZJLBBean = gson.fromJson(result_pl, LoveClassZJLBBean.class);
		zjlbdata = classZJLBBean.data;
		// A reply whose data list is null leaves the grid as it was.
		if(zjlbdata!=null){
			// 创建适配器对象
			EmotionalExpertAdapter adapter = new EmotionalExpertAdapter(this, zjlbdata);
			gridView.setAdapter(adapter); // 将适配器里的数据传递给我们需要展示数据的控件
			adapter.notifyDataSetChanged();  //刷新数据
		} 
	}
	
}
