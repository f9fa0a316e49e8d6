/*
 * Wraps a platform NumberPicker in a FrameLayout and feeds it labels from a WheelViewAdapter; the
 * picker's value is the selected index. The adapter's item views are reduced to a String array of
 * their text, and a DataSetObserver on the adapter rebuilds that array when the data changes. Both
 * user scrolling and setCurrentItem pass the old and new index to the registered listeners.
 */
package com.solvaro.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.solvaro.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件（生日的年/月/日）：内部是一个NumberPicker，显示的文字取自 WheelViewAdapter 的条目
 */
public class WheelView extends FrameLayout {

	/** 每个条目的高度（dp），用于按可见条数计算控件高度 */
	private static final int ITEM_HEIGHT_DP = 36;

	private NumberPicker mPicker;
	private WheelViewAdapter mViewAdapter;
	private boolean mCyclic = false;
	private int mVisibleItems = 5;
	/**
	 * Called in order of registration; a listener added twice is called twice.
	 */
	private List<OnWheelChangedListener> mChangingListeners = new ArrayList<OnWheelChangedListener>();

	/**
	 * setViewAdapter registers this on the current adapter; any change or invalidation rebuilds
	 * every label.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			refreshItems();
		}

		@Override
		public void onInvalidated() {
			refreshItems();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mPicker = new NumberPicker(context);
		// 只能滚动选择，不弹出输入法
		mPicker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
		mPicker.setMinValue(0);
		// Until items arrive the range is the single index 0, so getCurrentItem returns 0.
		mPicker.setMaxValue(0);
		mPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				notifyChangingListeners(oldVal, newVal);
			}
		});
		addView(mPicker, new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	/**
	 * Moves the observer from the old adapter to the new one, so a replaced adapter no longer
	 * triggers refreshes; null empties the wheel.
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (mViewAdapter != null) {
			mViewAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mViewAdapter = viewAdapter;
		if (mViewAdapter != null) {
			mViewAdapter.registerDataSetObserver(mDataObserver);
		}
		refreshItems();
	}

	/** 循环滚动：最后一项之后回到第一项 */
	public void setCyclic(boolean isCyclic) {
		mCyclic = isCyclic;
		// Also kept in mCyclic because refreshItems applies it again after changing the range.
		mPicker.setWrapSelectorWheel(isCyclic);
	}

	public void setCurrentItem(int index) {
		int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!mCyclic) {
				return;
			}
			// Only cyclic mode wraps out-of-range indices; the double modulo handles negatives,
			// e.g. -1 with 12 items gives ((-1 % 12) + 12) % 12 = 11.
			index = ((index % count) + count) % count;
		}
		int old = mPicker.getValue();
		mPicker.setValue(index);
		// Listeners are told here, and only when the index actually moved, because setValue does
		// not fire the picker's own change listener.
		if (old != index) {
			notifyChangingListeners(old, index);
		}
	}

	/** 当前条目改变时（滚动或setCurrentItem）通知监听者 */
	public void addChangingListener(OnWheelChangedListener listener) {
		mChangingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : mChangingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/** 当前选中条目的下标（从0开始） */
	public int getCurrentItem() {
		return mPicker.getValue();
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// Without an exact height the view asks for one row per visible item: 5 × 36dp at
			// density 2 is 360px, capped by the parent's limit under AT_MOST.
			int wanted = (int) (mVisibleItems * ITEM_HEIGHT_DP
					* getResources().getDisplayMetrics().density);
			int size = MeasureSpec.getSize(heightMeasureSpec);
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				wanted = Math.min(wanted, size);
			}
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(wanted, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/** 从适配器取出每个条目的文字，交给NumberPicker显示 */
	private void refreshItems() {
		int count = mViewAdapter == null ? 0 : mViewAdapter.getItemsCount();
		// Saved so the selection survives the rebuild, then clamped to the new last index.
		int old = mPicker.getValue();
		// 先去掉旧的文字，再改范围，避免文字数组比范围短
		mPicker.setDisplayedValues(null);
		mPicker.setMinValue(0);
		// An empty adapter still needs max ≥ min, so the range collapses to the single value 0.
		mPicker.setMaxValue(Math.max(count - 1, 0));
		if (count > 0) {
			String[] values = new String[count];
			for (int i = 0; i < count; i++) {
				// Each item view is built without a recycled view only to read its text; items
				// that are not TextViews show their index.
				View item = mViewAdapter.getItem(i, null, this);
				values[i] = item instanceof TextView ? ((TextView) item).getText()
						.toString() : String.valueOf(i);
			}
			mPicker.setDisplayedValues(values);
			// Going from 31 items to 28 turns a selected index of 30 into 27.
			mPicker.setValue(Math.min(old, count - 1));
		}
		// Set last because the wrap setting depends on the range just changed.
		mPicker.setWrapSelectorWheel(mCyclic);
	}
}
