/*
 * Feeds a wheel picker one centered 18 sp TextView per integer from minValue to maxValue
 * inclusive. Each number is passed through an optional String.format pattern and followed by an
 * optional label. Views are reused whenever the wheel passes back a TextView. setLabel tells every
 * registered observer through notifyDataChangedEvent, so the wheel can redraw with the new text.
 */
package com.solvaro.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * 数字滚轮适配器：条目为 minValue..maxValue，按 format 格式化后加上 label（如 "05 月"）
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private Context context;
	private int minValue;
	private int maxValue;
	private String format;
	private String label;
	/**
	 * Created on the first registration and null until then, which the unregister and notify paths
	 * both allow for.
	 */
	private List<DataSetObserver> datasetObservers;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		this(context, minValue, maxValue, null);
	}

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	/** 条目后面的单位，如 " 年" */
	public void setLabel(String label) {
		this.label = label;
		notifyDataChangedEvent();
	}

	/** 第 index 个条目的文字 */
	private CharSequence getItemText(int index) {
		if (index >= 0 && index < getItemsCount()) {
			int value = minValue + index;
			// With minValue 1 and index 4 the value is 5, and the pattern "%02d" turns it into
			// "05".
			String text = format != null ? String.format(format, value) : Integer.toString(value);
			return label != null ? text + label : text;
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// The range is inclusive, so 1..12 gives 12 items. If maxValue is below minValue the count
		// is zero or negative, and every getItem then returns null.
		return maxValue - minValue + 1;
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			// An index outside 0..count-1 yields null rather than a view.
			return null;
		}
		TextView textView = cachedView instanceof TextView ? (TextView) cachedView
				: newTextView();
		textView.setText(getItemText(index));
		return textView;
	}

	@Override
	public View getEmptyItem(View cachedView, ViewGroup parent) {
		return cachedView instanceof TextView ? cachedView : newTextView();
	}

	private TextView newTextView() {
		TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setTextSize(18);
		return textView;
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		if (datasetObservers == null) {
			datasetObservers = new LinkedList<DataSetObserver>();
		}
		datasetObservers.add(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (datasetObservers != null) {
			datasetObservers.remove(observer);
		}
	}

	/** 通知滚轮数据已改变 */
	protected void notifyDataChangedEvent() {
		if (datasetObservers != null) {
			for (DataSetObserver observer : datasetObservers) {
				observer.onChanged();
			}
		}
	}
}
