/*
 * Lets the user pick one of three images in a Gallery, relabels two text buttons to match the
 * pick, and opens MainActivity when either button is tapped. initData fills list before initView
 * builds the adapter from it. The selection listener passes the chosen position to the adapter and
 * sets the label pair for positions 0 to 2. Both buttons close this screen and start MainActivity
 * in the same way, so the chosen label is not passed on.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.adapter.ActivityIdentityConfirmationAdapter;
import com.solvaro.bean.GalleryBean;

import java.util.ArrayList;
import java.util.List;

public class ActivityIdentityConfirmation extends Activity implements View.OnClickListener {

	private TextView te;
	private TextView texts;
	private Gallery gallery;
	private List<GalleryBean> list;
	private ActivityIdentityConfirmationAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_identity_confirmation);

		// Must come before initView, because the adapter built there takes list, which stays null
		// until initData fills it.
		initData();

		initView();
	}

	private void initView() {
		te = (TextView) findViewById(R.id.te);
		texts = (TextView) findViewById(R.id.texts);
		te.setOnClickListener(this);
		texts.setOnClickListener(this);

		gallery = (Gallery) findViewById(R.id.gallery);

		adapter = new ActivityIdentityConfirmationAdapter(
				ActivityIdentityConfirmation.this, list);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectItem(position);
				// Positions follow the order of list in initData, so 0, 1 and 2 match the three
				// selector drawables added there. Any other position leaves the labels unchanged.
				if (position == 0) {
					te.setVisibility(View.VISIBLE);
					texts.setVisibility(View.VISIBLE);
					te.setText("女生");
					texts.setText("男生");
				} else if (position == 1) {
					te.setVisibility(View.VISIBLE);
					texts.setVisibility(View.VISIBLE);
					te.setText("女朋友");
					texts.setText("男朋友");
				} else if (position == 2) {
					te.setVisibility(View.VISIBLE);
					texts.setVisibility(View.VISIBLE);
					te.setText("妻子");
					texts.setText("丈夫");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
	}

	private void initData() {
		list = new ArrayList<GalleryBean>();

		// The order matters: the selection listener picks its label pair by these indices.
		list.add(new GalleryBean(R.drawable.dan_shen_selector));
		list.add(new GalleryBean(R.drawable.qing_lv_selector));
		list.add(new GalleryBean(R.drawable.yi_hun_selector));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.te:
			// finish() does not stop this method, so startActivity still runs. This screen is
			// removed, and Back from MainActivity does not return to it.
			finish();

			Intent intent = new Intent(ActivityIdentityConfirmation.this,
					MainActivity.class);
			startActivity(intent);

			break;

		case R.id.texts:
			// Takes the same path as the other label, and nothing tells MainActivity which one was
			// tapped.
			finish();

			Intent intent2 = new Intent(ActivityIdentityConfirmation.this,
					MainActivity.class);
			startActivity(intent2);

			break;

		default:
			break;
		}

	}

}
