/*
 * Shows three grids of party entries fetched from one endpoint, which returns a different list for
 * each "flag" body value: 0, 1 or 2. onCreate sends the three POST requests back to back. Each
 * callback parses the JSON with Gson, sets a header label to the first entry's title and fills its
 * own grid. Responses can arrive in any order, and all of them write the shared partybean and data
 * fields, so those fields hold whichever response was parsed last. Tapping an item in the second
 * or third grid opens ActivityPartyInfo with that item's id under the extra "ID" or "ID2".
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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
import com.solvaro.adapter.ActivityPartyAdapter;
import com.solvaro.adapter.ActivityPartyAdapter1;
import com.solvaro.adapter.ActivityPartyAdapter2;
import com.solvaro.bean.ActivityPartyBean;
import com.solvaro.httpurl.GlobalConstants;

import java.util.ArrayList;

public class ActivityParty extends Activity {

	private Button left;
	private TextView titleName;

	private ActivityPartyBean partybean;
	/**
	 * Shared by all three parse methods. Each one overwrites it, so it reflects only the most
	 * recent response.
	 */
	private ArrayList<ActivityPartyBean.DataParty> data;

	private TextView jing_xing_shi;
	private TextView jing_cai;
	private TextView li_shi_huo_dong;

	private GridView gridView0;
	private GridView gridView1;
	private GridView gridView2;

	/**
	 * Hold the id of the first entry in the flag 1 and flag 2 lists, set when those responses are
	 * parsed.
	 */
	private String id1;
	private String id2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_party);

		// Views are bound before the requests go out, so the callbacks find the labels and grids
		// already set.
		initView();

		initData();
		initParty();
		initPartyList();

		// initView has already called initTitle. This second call finds the same views, attaches a
		// new back listener and sets the same title text again.
		initTitle();
	}

	private void initView() {
		initTitle();
		jing_xing_shi = (TextView) findViewById(R.id.jing_xing_shi);
		jing_cai = (TextView) findViewById(R.id.jing_cai);
		li_shi_huo_dong = (TextView) findViewById(R.id.li_shi_huo_dong);

		gridView0 = (GridView) findViewById(R.id.gridView0);
		gridView1 = (GridView) findViewById(R.id.gridView1);
		gridView2 = (GridView) findViewById(R.id.gridView2);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityParty.this.finish();
			}
		});
		titleName = (TextView) findViewById(R.id.titleMiddle);
		titleName.setText("活动Party");
	}

	private void initData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", "0");

		// 3000 is the connection timeout in milliseconds given to xUtils HttpUtils.
		HttpUtils http = new HttpUtils(3000);

		// xUtils delivers onSuccess on the main thread, so the parse methods can update views
		// directly.
		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_LIS, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("恋爱频道活动接口显示list: 改——" + result_pl);
						party_jing_xing_shi(result_pl);
					}

					// A failed request leaves this grid empty and its label with the layout's
					// text. No retry is made.
					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void party_jing_xing_shi(String result_pl) {
		Gson gson = new Gson();
		// Gson fills ActivityPartyBean by field name, so the JSON "data" array becomes the list of
		// DataParty entries.
		partybean = gson.fromJson(result_pl, ActivityPartyBean.class);
		data = partybean.data;

		System.out.println("解析后的恋爱频道活动接口内容：====" + data);

		// A null or empty list shows nothing. Otherwise the label takes the first entry's title.
		if (data != null && !data.isEmpty()) {

			jing_xing_shi.setText(data.get(0).getTitle());

			// A new adapter is built for each response, so the grid shows the whole latest list.
			// notifyDataSetChanged right after setAdapter only asks for a redraw.
			ActivityPartyAdapter adapter = new ActivityPartyAdapter(
					ActivityParty.this, data);
			gridView0.setAdapter(adapter);
			adapter.notifyDataSetChanged();
		}
	}

	private void initParty() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("flag", "1");

		HttpUtils http = new HttpUtils(3000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_LIS, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("恋爱频道活动接口显示list: 改——" + result_pl);
						party_jing_cai(result_pl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void party_jing_cai(String result_pl) {
		Gson gson = new Gson();
		partybean = gson.fromJson(result_pl, ActivityPartyBean.class);
		data = partybean.data;

		System.out.println("解析后的恋爱频道活动接口内容：====" + data);

		if (data != null && !data.isEmpty()) {

			jing_cai.setText(data.get(0).getTitle());

			// This runs after the null and empty check, so get(0) always has an entry to read.
			id1 = data.get(0).getId();

			ActivityPartyAdapter1 adapter1 = new ActivityPartyAdapter1(
					ActivityParty.this, data);
			gridView1.setAdapter(adapter1);
			adapter1.notifyDataSetChanged();
		}

		// The listener is attached even when data is null or empty. The cast on the tapped item
		// requires the adapter to return DataParty objects.
		gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ActivityParty.this,
						ActivityPartyInfo.class);
				// The key "ID" is the one ActivityPartyInfo checks first when it chooses its
				// request.
				intent.putExtra("ID", ((ActivityPartyBean.DataParty) parent.getItemAtPosition(position)).getId());
				startActivity(intent);
			}
		});
	}

	private void initPartyList() {
		RequestParams params = new RequestParams();
		// Flag 2 selects the list shown in the third grid, under li_shi_huo_dong.
		params.addBodyParameter("flag", "2");

		HttpUtils http = new HttpUtils(3000);

		http.send(HttpRequest.HttpMethod.POST, GlobalConstants.PARTY_LIS, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result_pl = responseInfo.result;
						System.out.println("恋爱频道活动接口显示list: 改——" + result_pl);
						party_li_shi_huo_dong(result_pl);
					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				});
	}

	private void party_li_shi_huo_dong(String result_pl) {
		Gson gson = new Gson();
		partybean = gson.fromJson(result_pl, ActivityPartyBean.class);
		data = partybean.data;

		System.out.println("解析后的恋爱频道活动接口内容：====" + data);

		if (data != null && !data.isEmpty()) {

			li_shi_huo_dong.setText(data.get(0).getTitle());

			id2 = data.get(0).getId();

			ActivityPartyAdapter2 adapter2 = new ActivityPartyAdapter2(
					ActivityParty.this, data);
			gridView2.setAdapter(adapter2);
			adapter2.notifyDataSetChanged();
		}

		// The click listener is attached once this grid's response arrives, as gridView1's is in
		// party_jing_cai. Until then, taps on the grid do nothing.
		gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ActivityParty.this,
						ActivityPartyInfo.class);
				// ActivityPartyInfo reads "ID2" only when "ID" is absent. Both keys lead to the
				// same detail request.
				intent.putExtra("ID2", ((ActivityPartyBean.DataParty) parent.getItemAtPosition(position)).getId());
				startActivity(intent);
			}
		});
	}
}
