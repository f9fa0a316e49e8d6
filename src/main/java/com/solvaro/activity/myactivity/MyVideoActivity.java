/*
 * Hosts two tabs that swap fragments in the mFragment container: the all-videos list, shown first,
 * and an MVideoXXFragment. Tapping a tab recolours both tabs so only the chosen one looks
 * selected, then commits a replace with a newly built fragment, so neither tab keeps its state
 * across switches. The back key is offered to the all-videos fragment through usesBack before the
 * activity handles it.
 */
package com.solvaro.activity.myactivity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.fragment.MAllVideoFragment;
import com.solvaro.fragment.MVideoXXFragment;

public class MyVideoActivity extends FragmentActivity implements View.OnClickListener {
	private FrameLayout mFragment;
	private MVideoXXFragment mMVideoXXFragment;
	private MAllVideoFragment mMAllVideoFragment;

	private FragmentManager manager;

	private TextView mAllViedeo, mVideoXQ;
	private Button left;// 返回键
	private TextView titleName;

	/**
	 * Static, so it holds the frameLayout1 view of whichever instance last ran findView.
	 */
	public static FrameLayout mFML;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature has to be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_video);
		initView();
	}

	private void initView() {
		initTitle();
		findView();
		
		// Commits the all-videos fragment at start, which also assigns mMAllVideoFragment before
		// onBackPressed can read it.
		setDefaultFragment();

	}

	/**
	 * 设置默认
	 */
	private void setDefaultFragment() {
		manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		mMAllVideoFragment = new MAllVideoFragment();
		transaction.replace(R.id.mFragment, mMAllVideoFragment);
		transaction.commit();
	}

	private void findView() {
		mFragment = (FrameLayout) findViewById(R.id.mFragment);
		mFML = (FrameLayout) findViewById(R.id.frameLayout1);

		mAllViedeo = (TextView) findViewById(R.id.mAllViedeo);
		mVideoXQ = (TextView) findViewById(R.id.mVideoXQ);
	

		mAllViedeo.setOnClickListener(this);
		mVideoXQ.setOnClickListener(this);
		
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				MyVideoActivity.this.finish();
			}
		});

		titleName = (TextView) findViewById(R.id.titleMiddle);

		titleName.setText("我的视频");
	}

	@Override
	public void onClick(View v) {
		FragmentManager sfm = getSupportFragmentManager();
		FragmentTransaction transaction = sfm.beginTransaction();
		// Each case builds a new fragment, so tapping the tab that is already showing still
		// replaces its fragment with a fresh instance.
		switch (v.getId()) {
		case R.id.mAllViedeo:
			// #F5F5F5 marks the selected tab and #FFFFFF the other; both are set each time so
			// exactly one tab looks selected.
			mAllViedeo.setBackgroundColor(Color.parseColor("#F5F5F5"));
			mVideoXQ.setBackgroundColor(Color.parseColor("#FFFFFF"));
			
			
			mMAllVideoFragment = new MAllVideoFragment();
			transaction.replace(R.id.mFragment, mMAllVideoFragment);
			break;
		case R.id.mVideoXQ:
			mVideoXQ.setBackgroundColor(Color.parseColor("#F5F5F5"));
			mAllViedeo.setBackgroundColor(Color.parseColor("#FFFFFF"));
		
			
			mMVideoXXFragment = new MVideoXXFragment();
			transaction.replace(R.id.mFragment, mMVideoXXFragment);
			break;


		}
		// One commit serves both cases; a view id that matches neither commits an empty
		// transaction.
		transaction.commit();
	}

	@Override
	public void onBackPressed() {
		// A full-screen row of the all-videos list only leaves full screen.
		if (!mMAllVideoFragment.usesBack()) {
			// The default handling runs only when usesBack returns false; no transaction here is
			// added to the back stack, so it finishes the activity.
			super.onBackPressed();
		}
	}

}
