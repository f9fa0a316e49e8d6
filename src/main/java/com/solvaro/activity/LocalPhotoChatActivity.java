/*
 * Lets the user pick exactly one JPEG or PNG image from external storage for a chat and returns it
 * to the caller. A background thread reads MediaStore rows into LocalPhotoBeans and posts them to
 * mHandler. mHandler closes the loading dialog and appends them to mList, which the grid adapter
 * shares. Taps flip a bean's select flag and mirror it in maxList. The done view returns maxList
 * under "photolist" with RESULT_CODE, and the cancel view just finishes.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.solvaro.R;
import com.solvaro.adapter.LocalPhotoAdapter;
import com.solvaro.bean.LocalPhotoBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择本地图片
 */
public class LocalPhotoChatActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	
	private ImageView left_back;
	
	private TextView title;
	
	private TextView wancheng;
	private TextView right_title;
	
	private Intent intent;
	private GridView gridview;
	
	public static final int REQUEST_CODE=10;
	/**
	 * REQUEST_CODE is unused inside this class; setResult in the done branch passes RESULT_CODE
	 * (11).
	 */
	public static final int RESULT_CODE=11;
	private LocalPhotoAdapter mAdapter;

	/**
	 * All scanned images in cursor order; the same list object the adapter displays.
	 */
	private ArrayList<LocalPhotoBean> mList;
	/**
	 * The chosen beans; onItemClick keeps this at zero or one entry.
	 */
	private ArrayList<LocalPhotoBean> maxList;


	private ProgressDialog mProgressDialog;
	private static final int SCAN_OK = 1;
	/**
	 * Constructed on the main thread with the activity, so SCAN_OK is handled there and can update
	 * the dialog and grid.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				mProgressDialog.dismiss();
				// The cast is sound because only the scan thread sends SCAN_OK, always with an
				// ArrayList of beans.
				mList.addAll((ArrayList<LocalPhotoBean>) msg.obj);
				mAdapter.setList(mList);
				mAdapter.notifyDataSetChanged();
	     		
				break;

			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Has to precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.yw_localphoto_activity);
		getIntents();
		init();
	}
	private void init() {
		
		// Reused by the done click as the result carrier.
		intent = new Intent();
		left_back = (ImageView)findViewById(R.id.left_back);
		// The back arrow is hidden, leaving "取消" on the right as the exit.
		left_back.setVisibility(View.INVISIBLE);
		title =(TextView) findViewById(R.id.title);
		title.setText("已选择0张照片");
		wancheng =(TextView) findViewById(R.id.wancheng);
		right_title =(TextView)findViewById(R.id.right_title);
		right_title.setVisibility(View.VISIBLE);
		right_title.setText("取消");
		gridview =(GridView)findViewById(R.id.gridview);
		
		mAdapter =new LocalPhotoAdapter(LocalPhotoChatActivity.this);
		mList=new ArrayList<LocalPhotoBean>();
		maxList=new ArrayList<LocalPhotoBean>();
		// mList is shared with the adapter, so items appended by the handler show once it
		// notifies.
		mAdapter.setList(mList);
		
		gridview.setAdapter(mAdapter);
		
		wancheng.setOnClickListener(this);
		right_title.setOnClickListener(this);
		gridview.setOnItemClickListener(this);
		// Called last so the list and adapter are ready before the scan result is posted.
		getImages();
	}
	
	private void getIntents() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.right_title:
			finish();
			
			break;
		case R.id.wancheng:
			// With nothing chosen, a toast is shown and the screen stays open.
			if(maxList.size()<=0){
				Toast.makeText(LocalPhotoChatActivity.this,
						"你还没有选择照片", Toast.LENGTH_SHORT).show();
				
			}else{
				// The caller reads the one-item list in onActivityResult under "photolist" with
				// result code 11.
				intent.putExtra("photolist", maxList);
				 setResult(RESULT_CODE, intent);
				 finish();
			}
			
			break;
	
		}
	}
	private void getImages() {

		// 显示进度条
		mProgressDialog = ProgressDialog.show(LocalPhotoChatActivity.this, null,
				"正在加载...");
		// The query runs on a worker thread while the dialog created above covers the grid.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// 只查询jpeg和png的图片
				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

				ContentResolver mContentResolver = LocalPhotoChatActivity.this
						.getContentResolver();
				// The selection matches either MIME type through its two placeholders; rows come
				// back ordered by DATE_MODIFIED ascending.
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or "
								+ MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" },
						MediaStore.Images.Media.DATE_MODIFIED);

				if (mCursor != null) {
					ArrayList<LocalPhotoBean> found = new ArrayList<LocalPhotoBean>();
					while (mCursor.moveToNext()) {

						// 获取图片的路径
						String path = mCursor.getString(mCursor
								.getColumnIndex(MediaStore.Images.Media.DATA));
						// 获取父路径
						String parentName = new File(path).getParentFile()
								.getName();
						//定位
						String AbsolutePath = new File(path).getAbsolutePath();
						Log.e("================", path+"111111"+parentName+"=="+new File(path).getName()+"=="+new File(path).getAbsolutePath());
						// Only imagepath is filled in; select starts false.
						LocalPhotoBean mLocalPhotoBean =new LocalPhotoBean();
						mLocalPhotoBean.setImagepath(AbsolutePath);
						// found belongs to this thread alone; SCAN_OK adds it to mList, the list
						// the adapter holds, on the main thread.
						found.add(mLocalPhotoBean);
				
					}
					
					// 通知Handler扫描图片完成
					mHandler.obtainMessage(SCAN_OK, found).sendToTarget();
					
					// found travels in the message, so the cursor can be closed after sending.
					mCursor.close();
				}
			}
		}).start();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A second tap on the chosen image clears its flag and removes that bean from maxList.
		if(mList.get(position).isSelect()){
			mList.get(position).setSelect(false);
			maxList.remove(mList.get(position));
		}else{
			// With one image already chosen, tapping another warns and returns; the user must
			// first tap the chosen image to free the slot.
			if(maxList.size()>=1){
				Toast.makeText(LocalPhotoChatActivity.this,
						"最多选取1张照片", Toast.LENGTH_LONG).show();
				return;
			}
			maxList.add(mList.get(position));
			mList.get(position).setSelect(true);
		}
		// Shows 0 or 1 in the title after each change.
		title.setText("已选择"+maxList.size()+"张照片");
	// Redraws the grid to match the updated flags.
	mAdapter.notifyDataSetChanged();	
	}
	
}
