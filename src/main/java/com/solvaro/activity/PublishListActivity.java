/*
 * Shows a title-less screen and, after the view setup, reads a serialized list of Data from the
 * launching intent's "lovechannerpager" extra into mArticleInfos.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.solvaro.R;
import com.solvaro.domain.Data;

import java.util.ArrayList;

public class PublishListActivity extends Activity {
	private ArrayList<Data> mArticleInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nickname);
		initTitle();
		initView();
		getBundleData();
	}

	private void getBundleData() {
		Bundle bundle = getIntent().getExtras();
		// The list stays null when there are no extras or the key is absent.
		if (bundle != null) {
			if (bundle.containsKey("lovechannerpager"))
				mArticleInfos = (ArrayList<Data>) bundle
						.getSerializable("lovechannerpager");
		}
	}

	private void initView() {
	}

	private void initTitle() {
	}
}
