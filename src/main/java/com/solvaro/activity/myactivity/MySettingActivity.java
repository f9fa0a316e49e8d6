/*
 * Settings screen with three rows. One opens an account dialog showing the stored username, one
 * opens AboutSearchForLove, and one asks for confirmation before logging out. Confirming the
 * logout writes two values to the configuration preferences, starts LoginActivity and closes this
 * screen.
 */
package com.solvaro.activity.myactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.activity.LoginActivity;
import com.solvaro.appwideget.MyAccountDoesDialog;

public class MySettingActivity extends Activity implements View.OnClickListener {

	private TextView titleName;
	private Button left;
	private RelativeLayout item_personnal_password;
	private RelativeLayout item_personnal_trading;
	private RelativeLayout mRRelative;
	private Context mCntext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		initData();
		initView();
	}

	private void initView() {
		initTitle();
		item_personnal_trading = (RelativeLayout) findViewById(R.id.item_personnal_trading);
		mRRelative = (RelativeLayout) findViewById(R.id.rl_setting);
		item_personnal_password = (RelativeLayout) findViewById(R.id.item_personnal_password);
		item_personnal_password.setOnClickListener(this);
		mRRelative.setOnClickListener(this);
		item_personnal_trading.setOnClickListener(this);
	}

	private void initTitle() {
		left = (Button) this.findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleName = (TextView) this.findViewById(R.id.titleMiddle);
		titleName.setText("设置");
	}

	private void initData() {
		getDataFromServer();
	}

	private void getDataFromServer() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.item_personnal_trading:
			/*
			 * 创建对话框 此对话框是自定义对话框，如自定义对话框请参照此处。
			 */
			SharedPreferences sp = getSharedPreferences(
					"configuration", Context.MODE_PRIVATE);
			// username comes from the same configuration preferences that hold uid; if none is
			// stored, an empty string is passed to the dialog.
			String username = sp.getString("username", "");
			final MyAccountDoesDialog dialog = new MyAccountDoesDialog(
					MySettingActivity.this, R.style.customDialog,
					R.layout.my_account_does_dialog, username);
			Window mWindow = dialog.getWindow();
			// 调整距离
			WindowManager.LayoutParams lp = mWindow.getAttributes();
			lp.x = 0;
			lp.y = 300;
			dialog.onWindowAttributesChanged(lp);
			dialog.show();
			break;
		case R.id.item_personnal_password:
			/*
			 * 跳转关于搜情缘页面
			 */
			Intent intent3 = new Intent(MySettingActivity.this,
					AboutSearchForLove.class);
			startActivity(intent3);
			break;
		case R.id.rl_setting:
			// Nothing is written until the positive button is pressed; the negative button only
			// dismisses the dialog.
			new AlertDialog.Builder(this)
			.setTitle("系统提示")
			.setMessage("确定退出吗？")
			.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the task, every
					// activity above it is cleared instead of a new copy being stacked on top.
					Intent intent = new Intent();
					//setClass第一个参数是Context对象，第二个参数是要跳转的Activity对应的字节码
					intent.setClass(MySettingActivity.this, LoginActivity.class);
					//设置Flag标记
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  
					//SharedPreferences 改变了用户状态
					SharedPreferences sharedPreferences = getSharedPreferences(
							"configuration", Context.MODE_PRIVATE);
					///修改编辑器
					SharedPreferences.Editor editor = sharedPreferences.edit();
					// isFirstStart is set back to true and a key named 1 is set to 1; commit
					// writes synchronously, so both values are stored before the login screen
					// starts.
					editor.putBoolean("isFirstStart", true);
					editor.putString("1","1");
					//提交修改
					editor.commit();
					
					startActivity(intent);
					// finish() closes this screen even when no LoginActivity was in the task, so
					// pressing back from the login screen does not return here.
					finish();
				}
			}).setNegativeButton("取消",new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.show();
			break;
		default:
			break;
		}
	}
}
