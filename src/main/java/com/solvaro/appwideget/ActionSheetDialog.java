/*
 * Builds a bottom-anchored dialog listing text rows above a cancel row. Calls must come in order.
 * builder() inflates the view and creates the Dialog, which setCancelable,
 * setCanceledOnTouchOutside and show all dereference, so calling them before builder() throws
 * NullPointerException. addSheetItem only queues items, and show() turns the queue into TextViews
 * just before displaying. Tapping a row passes its 1-based number to that row's listener and then
 * dismisses the dialog.
 */
package com.solvaro.appwideget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.solvaro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部弹出的选择列表（仿iOS ActionSheet）。先 builder()，再 addSheetItem 添加条目，最后 show()。
 * 点击条目时回调的 which 从1开始，按添加的顺序编号；点击后对话框关闭。
 */
public class ActionSheetDialog {

	/** 条目超过这个数时，列表限高并可滚动 */
	private static final int MAX_ITEMS_WITHOUT_SCROLL = 7;

	private Context context;
	private Dialog dialog;
	private TextView txt_cancel;
	private LinearLayout lLayout_content;
	private ScrollView sLayout_content;
	private List<SheetItem> sheetItemList;
	/**
	 * The default display, read through getDisplaySize for the full width in builder() and the
	 * half height used when the list must scroll.
	 */
	private Display display;

	public ActionSheetDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	public ActionSheetDialog builder() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.toast_view_actionsheet, null);
		// 宽度铺满屏幕
		view.setMinimumWidth(getDisplaySize().x);

		sLayout_content = (ScrollView) view.findViewById(R.id.sLayout_content);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		txt_cancel = (TextView) view.findViewById(R.id.txt_cancel);
		txt_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		// The Dialog exists only after this line, and the cancel listener above reaches it through
		// the field when clicked.
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		// With x and y of zero, the window sits flush against the bottom-left corner.
		dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = 0;
		dialogWindow.setAttributes(lp);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	/**
	 * @param strItem 条目名称
	 * @param color 条目字体颜色
	 * @param listener 点击回调，参数 which 是这个条目的序号（从1开始）
	 */
	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			OnSheetItemClickListener listener) {
		if (sheetItemList == null) {
			sheetItemList = new ArrayList<SheetItem>();
		}
		sheetItemList.add(new SheetItem(strItem, color, listener));
		return this;
	}

	/** 按添加顺序生成条目 */
	private void setSheetItems() {
		if (sheetItemList == null || sheetItemList.size() <= 0) {
			return;
		}
		int size = sheetItemList.size();
		// 条目太多时限制列表高度为屏幕的一半，其余的滚动查看
		if (size > MAX_ITEMS_WITHOUT_SCROLL) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) sLayout_content
					.getLayoutParams();
			// With eight or more items, the scroll view is fixed at half the screen height. With
			// seven or fewer it keeps its layout height.
			params.height = getDisplaySize().y / 2;
			sLayout_content.setLayoutParams(params);
		}

		float density = context.getResources().getDisplayMetrics().density;
		// This is 45 dp rounded to pixels, so at density 1.5 it gives (int)(67.5 + 0.5) = 68.
		int height = (int) (45 * density + 0.5f);
		for (int i = 1; i <= size; i++) {
			// A final copy is needed so each click listener reports its own 1-based number rather
			// than the loop variable.
			final int index = i;
			SheetItem sheetItem = sheetItemList.get(i - 1);
			final OnSheetItemClickListener listener = sheetItem.itemClickListener;

			TextView textView = new TextView(context);
			textView.setText(sheetItem.name);
			textView.setTextSize(18);
			textView.setGravity(Gravity.CENTER);

			// 背景图片：只有一项、第一项、最后一项、中间项的圆角不同
			if (size == 1) {
				// With three items the backgrounds come out as top, middle and bottom, and with
				// two as top and bottom.
				textView.setBackgroundResource(R.drawable.actionsheet_single_selector);
			} else if (i == 1) {
				textView.setBackgroundResource(R.drawable.actionsheet_top_selector);
			} else if (i == size) {
				textView.setBackgroundResource(R.drawable.actionsheet_bottom_selector);
			} else {
				textView.setBackgroundResource(R.drawable.actionsheet_middle_selector);
			}

			// A null color falls back to Blue, the one constant the enum defines.
			SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue
					: sheetItem.color;
			textView.setTextColor(context.getResources().getColor(color.getColorRes()));

			textView.setLayoutParams(new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, height));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClick(index);
					}
					// The dismiss runs even when the row has no listener, so any row closes the
					// sheet.
					dialog.dismiss();
				}
			});
			lLayout_content.addView(textView);
		}
	}

	public void show() {
		// Rows are built from the queued items here, so items added after show() appear only when
		// show() runs again, and each run appends a full set of rows to lLayout_content.
		setSheetItems();
		dialog.show();
	}

	private Point getDisplaySize() {
		Point size = new Point();
		display.getSize(size);
		return size;
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	/**
	 * Holds one queued row until setSheetItems turns it into a TextView.
	 */
	private static class SheetItem {
		String name;
		OnSheetItemClickListener itemClickListener;
		SheetItemColor color;

		SheetItem(String name, SheetItemColor color,
				OnSheetItemClickListener itemClickListener) {
			this.name = name;
			this.color = color;
			this.itemClickListener = itemClickListener;
		}
	}

	public enum SheetItemColor {
		Blue(R.color.actionsheet_blue);

		private final int colorRes;

		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}

		public int getColorRes() {
			return colorRes;
		}
	}
}
