/*
 * Shows a chat screen titled with the friend's nickname taken from the "friend_info" extra, and
 * lists the messages typed during this visit. Sending requires the value stored under key "1" in
 * the "configuration" preferences to equal "2". Otherwise LoginActivity is passed to
 * AsyncTaskUtil.startActivity and nothing is added. Each accepted message is appended to msgList,
 * which ChatMsgAdapter reads directly. Because of that, the list is refreshed and scrolled to the
 * end after every add.
 */
package com.solvaro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solvaro.R;
import com.solvaro.bean.FriendInfoBean;
import com.solvaro.utils.AsyncTaskUtil;
import com.solvaro.utils.T;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 聊天界面: 标题为对方的昵称, 列表里是本次发出的消息。
 * 没有聊天消息的接口, 所以消息只留在这个页面里, 不发往服务器。
 */
public class ChatUIActivity extends Activity implements View.OnClickListener {

	private FriendInfoBean friendInfo;
	private Button left;
	private TextView titleName;
	private ListView mListView;
	private EditText mEditText;
	private Button mBtnSend;
	private ArrayList<ChatMsg> msgList = new ArrayList<ChatMsg>();
	private ChatMsgAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, so it comes first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat);
		findView();
		initTitle();
	}

	private void findView() {
		mListView = (ListView) findViewById(R.id.listview);
		mEditText = (EditText) findViewById(R.id.et_sendmessage);
		mBtnSend = (Button) findViewById(R.id.btn_send);
		mBtnSend.setOnClickListener(this);
		adapter = new ChatMsgAdapter();
		mListView.setAdapter(adapter);
	}

	private void initTitle() {
		left = (Button) findViewById(R.id.titleLeft);
		left.setVisibility(View.VISIBLE);
		left.setOnClickListener(this);
		titleName = (TextView) findViewById(R.id.titleMiddle);
		Bundle bundle = getIntent().getExtras();
		// Without this extra, friendInfo stays null and the title keeps whatever text the layout
		// gives it.
		if (bundle != null && bundle.containsKey("friend_info")) {
			friendInfo = (FriendInfoBean) bundle.getSerializable("friend_info");
			titleName.setText(friendInfo.getNikename());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titleLeft:
			finish();
			break;
		case R.id.btn_send:
			send();
			break;
		default:
			break;
		}
	}

	private void send() {
		SharedPreferences sp = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		if (!"2".equals(sp.getString("1", ""))) {
			T.showShort(this, "请先登陆后");
			AsyncTaskUtil.getInstance().startActivity(this, LoginActivity.class, null, null);
			return;
		}
		// Trimming makes input made only of spaces count as empty, so it is rejected by the next
		// check.
		String content = mEditText.getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			T.showShort(this, "内容不能为空");
			return;
		}
		msgList.add(new ChatMsg(content, System.currentTimeMillis()));
		// notifyDataSetChanged follows the add so the adapter's count matches msgList.
		// setSelection then scrolls to the newest entry, at index size - 1.
		adapter.notifyDataSetChanged();
		mListView.setSelection(msgList.size() - 1);
		mEditText.setText("");
	}

	/**
	 * 一条发出的消息
	 */
	static class ChatMsg {
		String content;
		long time;

		ChatMsg(String content, long time) {
			this.content = content;
			this.time = time;
		}
	}

	class ChatMsgAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return msgList.size();
		}

		@Override
		public Object getItem(int position) {
			return msgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are simply positions, since messages are only ever appended to the end.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// Every row inflates the same right-hand layout, so any recycled view can be
				// reused as is.
				convertView = View.inflate(ChatUIActivity.this, R.layout.chatting_item_msg_text_right, null);
			}
			TextView sendTime = (TextView) convertView.findViewById(R.id.tv_sendtime);
			TextView content = (TextView) convertView.findViewById(R.id.tv_chatcontent);
			ChatMsg msg = msgList.get(position);
			// Formats the millisecond timestamp as hour and minute in the default time zone, for
			// example 14:05.
			sendTime.setText(new SimpleDateFormat("HH:mm").format(new Date(msg.time)));
			content.setText(msg.content);
			return convertView;
		}
	}
}
