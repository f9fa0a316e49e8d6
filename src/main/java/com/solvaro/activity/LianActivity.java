/*
 * Shows the lianai layout and does nothing else; no views are bound and no data is loaded.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.os.Bundle;

import com.solvaro.R;

public class LianActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lianai);

	}
	
	

}
