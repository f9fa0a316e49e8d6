// Stand-in for the SlidingMenu library's SlidingMenu (not served): a FrameLayout holding the menu ("behind")
// view, as wide as this layout less behindOffset, and the content ("above") view. toggle() shows the menu
// and shifts the content right (no animation); a horizontal swipe does the same where the touch mode is
// TOUCHMODE_FULLSCREEN. Only a left menu is built.
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	private View mAbove;
	private View mBehind;
	private int mBehindOffset;
	private int mTouchModeAbove = TOUCHMODE_NONE;
	private int mTouchModeBehind = TOUCHMODE_NONE;
	private boolean mOpen;
	private float mDownX;

	public SlidingMenu(Context context) {
		super(context);
	}

	/** The content view (SlidingFragmentActivity.setContentView). */
	public void setContent(View view) {
		if (mAbove != null) {
			removeView(mAbove);
		}
		mAbove = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		applyState();
	}

	/** The menu view (SlidingFragmentActivity.setBehindContentView); it lies under the content. */
	public void setMenu(View view) {
		if (mBehind != null) {
			removeView(mBehind);
		}
		mBehind = view;
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
		lp.rightMargin = mBehindOffset;
		addView(view, 0, lp);
		applyState();
	}

	public void setMode(int mode) {
		// Only LEFT is used, and it is the only mode this stand-in builds.
	}

	public void setTouchModeAbove(int mode) {
		mTouchModeAbove = mode;
	}

	public void setTouchModeBehind(int mode) {
		mTouchModeBehind = mode;
	}

	/** Width in px of the content that stays visible while the menu is open. */
	public void setBehindOffset(int px) {
		mBehindOffset = px;
		if (mBehind != null) {
			((LayoutParams) mBehind.getLayoutParams()).rightMargin = px;
			mBehind.requestLayout();
		}
		applyState();
	}

	/** Opens the menu when it is closed, closes it when it is open. */
	public void toggle() {
		mOpen = !mOpen;
		applyState();
	}

	private void applyState() {
		if (mBehind != null) {
			mBehind.setVisibility(mOpen ? VISIBLE : GONE);
		}
		if (mAbove != null) {
			mAbove.setTranslationX(mOpen ? Math.max(0, getWidth() - mBehindOffset) : 0);
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		applyState();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swipe(ev);
		return (mOpen ? mTouchModeBehind : mTouchModeAbove) == TOUCHMODE_FULLSCREEN;
	}

	/** Tracks a drag; a rightward one opens a closed menu, a leftward one closes an open menu. */
	private boolean swipe(MotionEvent ev) {
		if ((mOpen ? mTouchModeBehind : mTouchModeAbove) != TOUCHMODE_FULLSCREEN) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
			float dx = ev.getX() - mDownX;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (mOpen ? dx < -slop : dx > slop) {
				toggle();
				return true;
			}
		}
		return false;
	}
}
