/*
 * A vertical LinearLayout that puts a header above and a footer below one scrollable content
 * child, and moves all three by changing only the header's top margin. A drag is claimed once it
 * passes the touch slop while the content cannot scroll further that way and the matching listener
 * is set. Moves then shift the margin at half the finger distance and flip the pull or release
 * hints as thresholds pass. On release the side either stays open and calls its listener or snaps
 * back. While either side is refreshing no new drag starts, until onRefreshComplete resets both.
 */
package com.solvaro.appwideget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvaro.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的容器。布局里放一个可滚动的内容（ScrollView或列表），
 * 内容滚到顶部时继续下拉露出头部，松开后刷新；滚到底部时继续上拉露出底部，松开后加载更多。
 * 数据回来后调用 onRefreshComplete() 收起头部或底部。
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * Header and footer each go PULL_TO_REFRESH, then RELEASE_TO_REFRESH, then REFRESHING, and
	 * only onRefreshComplete returns them to PULL_TO_REFRESH.
	 */
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	/**
	 * mPullState is NO_PULL between gestures, and becomes PULL_DOWN_STATE or PULL_UP_STATE only
	 * once isRefreshViewScroll claims a drag.
	 */
	private static final int NO_PULL = -1;
	private static final int PULL_UP_STATE = 0;
	private static final int PULL_DOWN_STATE = 1;
	/** 手指移动距离与头部移动距离之比 */
	private static final float DRAG_RATE = 0.5f;

	private View mHeaderView;
	private View mFooterView;
	private View mContentView;
	/**
	 * Measured unbounded in init, these heights supply every threshold and margin limit below.
	 */
	private int mHeaderViewHeight;
	private int mFooterViewHeight;
	private ImageView mHeaderImageView;
	private ImageView mFooterImageView;
	private TextView mHeaderTextView;
	private TextView mFooterTextView;
	private TextView mHeaderUpdateTextView;
	private ProgressBar mHeaderProgressBar;
	private ProgressBar mFooterProgressBar;

	/**
	 * The raw screen Y of the last handled event. onTouchEvent updates it after each move, while
	 * the intercept path keeps measuring from the down position.
	 */
	private int mLastMotionY;
	private int mTouchSlop;
	private int mHeaderState = PULL_TO_REFRESH;
	private int mFooterState = PULL_TO_REFRESH;
	private int mPullState = NO_PULL;

	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(LinearLayout.VERTICAL);
		mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(getContext());

		mHeaderView = inflater.inflate(R.layout.refresh_header, this, false);
		mHeaderImageView = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderTextView = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdateTextView = (TextView) mHeaderView
				.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgressBar = (ProgressBar) mHeaderView
				.findViewById(R.id.pull_to_refresh_progress);
		mHeaderViewHeight = measureHeight(mHeaderView);
		// 头部放在最上面，用负的上边距藏起来
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderViewHeight);
		// Margin -header hides the header. Margin 0 shows it fully, and margins down to -(header +
		// footer) pull the content up until the footer is fully shown.
		params.topMargin = -mHeaderViewHeight;
		addView(mHeaderView, 0, params);

		mFooterView = inflater.inflate(R.layout.refresh_footer, this, false);
		mFooterImageView = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterTextView = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgressBar = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterViewHeight = measureHeight(mFooterView);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 布局中的内容在头部之后；底部接在内容下面，内容占满时底部在可见区域之外
		if (getChildCount() > 1) {
			// Index 1 is used because init already placed the header at index 0. With no inflated
			// child, mContentView stays null and no drag is ever claimed.
			mContentView = getChildAt(1);
		}
		// Added after inflation so the footer lands last, below the content.
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterViewHeight));
	}

	private int measureHeight(View child) {
		// Unspecified specs in both directions give each view its natural height before any layout
		// pass.
		int width = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int height = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(width, height);
		return child.getMeasuredHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionY = y;
			mPullState = NO_PULL;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true takes the rest of the gesture from the content child, which receives
			// a cancel, and later moves arrive at onTouchEvent.
			if (isRefreshViewScroll(y - mLastMotionY)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isRefreshing()) {
			return true;
		}
		int y = (int) event.getRawY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 按下的地方没有子控件处理触摸时，事件直接到这里
			mLastMotionY = y;
			mPullState = NO_PULL;
			break;
		case MotionEvent.ACTION_MOVE:
			int deltaY = y - mLastMotionY;
			// If no child took the gesture, the drag is claimed here on the first move past the
			// slop. Until then moves are ignored.
			if (mPullState == NO_PULL && !isRefreshViewScroll(deltaY)) {
				break;
			}
			if (mPullState == PULL_DOWN_STATE) {
				headerPrepareToRefresh(deltaY);
			} else if (mPullState == PULL_UP_STATE) {
				footerPrepareToRefresh(deltaY);
			}
			// Updated after each move, so the next delta covers only the movement since this
			// event.
			mLastMotionY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int topMargin = getHeaderTopMargin();
			if (mPullState == PULL_DOWN_STATE) {
				// The header must be fully visible to refresh. With a 100 px header, margin 0
				// refreshes and -10 snaps back to -100.
				if (topMargin >= 0) {
					headerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			} else if (mPullState == PULL_UP_STATE) {
				// The footer must be fully shown to load. With a 100 px header and an 80 px
				// footer, -180 loads and -150 snaps back.
				if (Math.abs(topMargin) >= mHeaderViewHeight + mFooterViewHeight) {
					footerRefreshing();
				} else {
					setHeaderTopMargin(-mHeaderViewHeight);
				}
			}
			mPullState = NO_PULL;
			break;
		}
		return true;
	}

	/** 判断这次滑动是否由本控件处理（拉出头部或底部），并记下方向 */
	private boolean isRefreshViewScroll(int deltaY) {
		// Moves shorter than the touch slop stay with the content, so taps and small scrolls still
		// reach it.
		if (isRefreshing() || Math.abs(deltaY) < mTouchSlop || mContentView == null) {
			return false;
		}
		// canScrollVertically(-1) being false means the content is already at its top, and (1)
		// being false below means it is at its bottom.
		if (deltaY > 0 && mOnHeaderRefreshListener != null
				&& !mContentView.canScrollVertically(-1)) {
			mPullState = PULL_DOWN_STATE;
			return true;
		}
		if (deltaY < 0 && mOnFooterRefreshListener != null
				&& !mContentView.canScrollVertically(1)) {
			mPullState = PULL_UP_STATE;
			return true;
		}
		return false;
	}

	private boolean isRefreshing() {
		return mHeaderState == REFRESHING || mFooterState == REFRESHING;
	}

	private void headerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (newTopMargin >= 0 && mHeaderState != RELEASE_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_release_label);
			mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
			mHeaderState = RELEASE_TO_REFRESH;
		} else if (newTopMargin < 0 && mHeaderState != PULL_TO_REFRESH) {
			mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
			mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			mHeaderState = PULL_TO_REFRESH;
		}
	}

	private void footerPrepareToRefresh(int deltaY) {
		int newTopMargin = changingHeaderViewTopMargin(deltaY);
		if (Math.abs(newTopMargin) >= mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != RELEASE_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_release_label);
			mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			mFooterState = RELEASE_TO_REFRESH;
		} else if (Math.abs(newTopMargin) < mHeaderViewHeight + mFooterViewHeight
				&& mFooterState != PULL_TO_REFRESH) {
			mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
			mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
			mFooterState = PULL_TO_REFRESH;
		}
	}

	/** 按手指移动距离移动头部（下拉时不超过头部下方，上拉时不超过底部上方） */
	private int changingHeaderViewTopMargin(int deltaY) {
		// Only half the finger travel applies, so a 40 px move changes the margin by 20.
		float newTopMargin = getHeaderTopMargin() + deltaY * DRAG_RATE;
		if (mPullState == PULL_DOWN_STATE) {
			// A downward pull is clamped between -header and +header, so with a 100 px header the
			// margin stays within -100..100.
			newTopMargin = Math.max(newTopMargin, -mHeaderViewHeight);
			newTopMargin = Math.min(newTopMargin, mHeaderViewHeight);
		} else {
			// An upward pull is clamped between -header and -(header + 2 × footer), so with 100
			// and 80 the margin stays within -100..-260.
			newTopMargin = Math.min(newTopMargin, -mHeaderViewHeight);
			newTopMargin = Math.max(newTopMargin, -(mHeaderViewHeight + mFooterViewHeight * 2));
		}
		// The int cast truncates toward zero, so -100.5 becomes -100.
		setHeaderTopMargin((int) newTopMargin);
		return (int) newTopMargin;
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// Margin 0 holds the header fully visible while the refresh runs.
		setHeaderTopMargin(0);
		mHeaderImageView.setVisibility(View.GONE);
		mHeaderProgressBar.setVisibility(View.VISIBLE);
		mHeaderTextView.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Pins the content up so the footer stays fully shown while loading.
		setHeaderTopMargin(-(mHeaderViewHeight + mFooterViewHeight));
		mFooterImageView.setVisibility(View.GONE);
		mFooterProgressBar.setVisibility(View.VISIBLE);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	private void setHeaderTopMargin(int topMargin) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = topMargin;
		mHeaderView.setLayoutParams(params);
	}

	private int getHeaderTopMargin() {
		return ((LayoutParams) mHeaderView.getLayoutParams()).topMargin;
	}

	/** 刷新或加载结束：收起头部和底部，恢复提示文字 */
	public void onRefreshComplete() {
		// Only a header refresh records the update time, so a footer load leaves the previous time
		// in place.
		if (mHeaderState == REFRESHING) {
			mHeaderUpdateTextView.setText("最近更新："
					+ new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date()));
			mHeaderUpdateTextView.setVisibility(View.VISIBLE);
		}
		// Both sides are reset because either may have been refreshing. The shared margin goes
		// back to hiding the header, which also hides the footer below the content.
		setHeaderTopMargin(-mHeaderViewHeight);
		mHeaderImageView.setVisibility(View.VISIBLE);
		mHeaderImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow);
		mHeaderTextView.setText(R.string.pull_to_refresh_pull_label);
		mHeaderProgressBar.setVisibility(View.GONE);
		mHeaderState = PULL_TO_REFRESH;

		mFooterImageView.setVisibility(View.VISIBLE);
		mFooterImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow_up);
		mFooterTextView.setText(R.string.pull_to_refresh_footer_pull_label);
		mFooterProgressBar.setVisibility(View.GONE);
		mFooterState = PULL_TO_REFRESH;
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener headerRefreshListener) {
		mOnHeaderRefreshListener = headerRefreshListener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener footerRefreshListener) {
		mOnFooterRefreshListener = footerRefreshListener;
	}

	/** 下拉刷新的回调 */
	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	/** 上拉加载更多的回调 */
	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
