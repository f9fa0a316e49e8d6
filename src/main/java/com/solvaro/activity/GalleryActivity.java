/*
 * Lets the user pick a relationship label. A Gallery of images from ImageAdapter drives which of
 * three panels (danshen, yihun, qinglv) is visible, and six image buttons each show a toast, open
 * LoginActivity and close this screen. Clicks and selections on the gallery both reduce the
 * position modulo the image count, so a position far into the gallery maps back onto the first few
 * images. The listeners are fields set up before onCreate runs, and onCreate must look up the
 * panel views before any gallery callback fires, since both listeners write to them.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.Toast;

import com.solvaro.R;
import com.solvaro.adapter.ImageAdapter;

/**
 * 登陆   ---  标签分类
 */
public class GalleryActivity extends Activity implements OnClickListener{
			
	private ImageAdapter imgAdapter=null;
	private Gallery gallery=null;
	/**
	 * Taken from the adapter and used only for its length when reducing gallery positions.
	 */
	private Integer[] imgs=null;
	private View danshen;
	private View yihun;
	private View qinglv;
	
	private ImageButton ib_zhangfu;
	private ImageButton ib_qizi; 
	private ImageButton ib_boyfriend;
	private ImageButton ib_girlfriend;
	private ImageButton ib_man;
	private ImageButton ib_woman;

	
	@Override
	public  void onCreate(Bundle savedInstanceState){
		// 去掉Activity上面的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);

		danshen = findViewById(R.id.danshen);
		yihun = findViewById(R.id.yihun);
		qinglv = findViewById(R.id.qinglv);
		
		ib_zhangfu = (ImageButton) findViewById(R.id.ib_zhangfu);
		ib_qizi = (ImageButton) findViewById(R.id.ib_qizi);
		ib_boyfriend = (ImageButton) findViewById(R.id.ib_boyfriend);
		ib_girlfriend = (ImageButton) findViewById(R.id.ib_girlfriend);
		ib_man = (ImageButton) findViewById(R.id.ib_man);
		ib_woman = (ImageButton) findViewById(R.id.ib_woman);
		
		ib_zhangfu.setOnClickListener(this);
		ib_qizi.setOnClickListener(this);
		ib_boyfriend.setOnClickListener(this);
		ib_girlfriend.setOnClickListener(this);
		ib_man.setOnClickListener(this);
		ib_woman.setOnClickListener(this);
		
		gallery = (Gallery) findViewById(R.id.gallery);
		imgAdapter = new ImageAdapter(this);
		imgs=imgAdapter.getImgs();
		
		gallery.setAdapter(imgAdapter);
		gallery.setGravity(Gravity.CENTER_HORIZONTAL);
		// The later setSelection(10000 * 3 + 1) replaces this one, and that later position is the
		// one in effect when the screen opens.
		gallery.setSelection(imgAdapter.imgs.length * 100);
		gallery.setOnItemClickListener(clickListener);
       //选择某个图片
		gallery.setOnItemSelectedListener(selectedListener);
		gallery.setUnselectedAlpha(0.6f);
		gallery.setSpacing(60);
		
		// 30001 is the starting position; with three images, 30001 % 3 = 2 would show the qinglv
		// panel first.
		gallery.setSelection(10000 * 3 + 1);
	}
	
	
	AdapterView.OnItemClickListener clickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			 Toast.makeText(GalleryActivity.this, "点击图片 " + (position + 1), 100).show();
			 
				// For example, with three images a click at position 7 gives 7 % 3 = 1 and shows
				// only yihun; remainders above 2 fall to default and leave the panels unchanged.
				switch (position%imgs.length) {
				case 0:
					danshen.setVisibility(View.VISIBLE);
					yihun.setVisibility(View.INVISIBLE);
					qinglv.setVisibility(View.INVISIBLE);
					break;
				case 1:
					danshen.setVisibility(View.INVISIBLE);
					yihun.setVisibility(View.VISIBLE);
					qinglv.setVisibility(View.INVISIBLE);
					break;
				case 2:
					danshen.setVisibility(View.INVISIBLE);
					yihun.setVisibility(View.INVISIBLE);
					qinglv.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
				
		}
	};

	AdapterView.OnItemSelectedListener selectedListener = new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view,
				int position, long id) {
			Toast.makeText(GalleryActivity.this, "选中图片 " + (position + 1), 20).show();
				// The same mapping as the click listener, so scrolling alone also switches the
				// visible panel.
				position=position%imgs.length;
				switch (position) {
				case 0:
					danshen.setVisibility(View.VISIBLE);
					yihun.setVisibility(View.INVISIBLE);
					qinglv.setVisibility(View.INVISIBLE);
					break;
				case 1:
					danshen.setVisibility(View.INVISIBLE);
					yihun.setVisibility(View.VISIBLE);
					qinglv.setVisibility(View.INVISIBLE);
					break;
				case 2:
					danshen.setVisibility(View.INVISIBLE);
					yihun.setVisibility(View.INVISIBLE);
					qinglv.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
					
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {
			
		}
	};


	@Override
	public void onClick(View v) {
		// This finish() runs for every click, even when the id matches no case; finish() only
		// schedules closing, so startActivity below still opens LoginActivity.
		this.finish();
		switch (v.getId()) {
		// All six buttons lead to LoginActivity with a plain Intent; only the toast text differs,
		// so the chosen label is not passed on from here.
		case R.id.ib_man:
			Toast.makeText(this, "你是男士!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		case R.id.ib_woman:
			Toast.makeText(this, "你是女士!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		case R.id.ib_boyfriend:
			Toast.makeText(this, "你是男朋友!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		case R.id.ib_girlfriend:
			Toast.makeText(this, "你是女朋友!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		case R.id.ib_zhangfu:
			Toast.makeText(this, "你是丈夫!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		case R.id.ib_qizi:
			Toast.makeText(this, "你是妻子!", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			this.finish();
			break;
		}
		
	}

}
