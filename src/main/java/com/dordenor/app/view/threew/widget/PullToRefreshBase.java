/*
 * A vertical LinearLayout stacks a hidden header hint, the subclass's scrolling view and a hidden
 * footer hint. onInterceptTouchEvent claims a drag once it passes the touch slop in a direction
 * the subclass reports as being at its edge. onTouchEvent then shows the matching hint, and a
 * release far enough away calls setRefreshing, which blocks further pulls until onRefreshComplete.
 * startY and pullType are shared by the two touch methods and reset on each down.
 */
package com.dordenor.app.view.threew.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps a scrolling view; a pull down at its top or up at its end starts a refresh.
 * getRefreshType() tells which: 1 pulled down, 2 pulled up.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public interface OnRefreshListener {
		void onRefresh();
	}

	/**
	 * Scaled by screen density in onTouchEvent, so at density 2 a pull must reach 120px.
	 */
	private static final float PULL_DISTANCE_DP = 60;
	private final T refreshableView;
	private final TextView headerTv, footerTv;
	/**
	 * Shorter drags are left to the child, so taps and small jitters never start a pull.
	 */
	private final int touchSlop;
	private OnRefreshListener onRefreshListener;
	/**
	 * Set from setRefreshing until onRefreshComplete; while set, touches are neither intercepted
	 * nor handled here.
	 */
	private boolean refreshing;
	/**
	 * Type of the latest refresh, 1 or 2; it is kept after completion.
	 */
	private int refreshType;
	/**
	 * Y of the last down; the pull distance is measured from it.
	 */
	private float startY;
	/**
	 * 0 for no pull, 1 for down, 2 for up; set while intercepting and cleared on up or cancel.
	 */
	private int pullType;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		headerTv = hint(context);
		footerTv = hint(context);
		// Called from the constructor before subclass field initialisers have run, so
		// implementations must not rely on their own fields.
		refreshableView = createRefreshableView(context, attrs);
		addView(headerTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Height 0 with weight 1 lets the child fill whatever space the two hints leave.
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footerTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	private static TextView hint(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 20, 0, 20);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullDown();

	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public int getRefreshType() {
		return refreshType;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		onRefreshListener = listener;
	}

	/**
	 * Both hints are hidden whichever one was shown, and pulls are accepted again.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		headerTv.setVisibility(GONE);
		footerTv.setVisibility(GONE);
	}

	/** Starts a refresh as if pulled (1 down, 2 up) and tells the listener. */
	public void setRefreshing(int type) {
		refreshing = true;
		refreshType = type;
		// Any type other than 1 uses the footer.
		TextView tv = type == 1 ? headerTv : footerTv;
		tv.setText("正在加载...");
		tv.setVisibility(VISIBLE);
		// The listener runs inside this call, so it may call onRefreshComplete before
		// setRefreshing returns.
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// No pull can start during a refresh, so gestures go straight to the child.
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			pullType = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - startY;
			// Example: with a slop of 16px, a 20px drag down while the child is at its top becomes
			// a pull down; the same drag elsewhere stays with the child.
			if (dy > touchSlop && isReadyForPullDown()) {
				pullType = 1;
			} else if (dy < -touchSlop && isReadyForPullUp()) {
				pullType = 2;
			}
			// Returning true takes the rest of the gesture from the child, so later events arrive
			// in onTouchEvent here.
			return pullType != 0;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without an active pull the event is not consumed.
		if (refreshing || pullType == 0) {
			return false;
		}
		float dy = Math.abs(ev.getY() - startY);
		// Absolute distance, so the same threshold applies in both directions.
		boolean far = dy >= PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
		TextView tv = pullType == 1 ? headerTv : footerTv;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			tv.setVisibility(VISIBLE);
			tv.setText(far ? "松开加载" : pullType == 1 ? "下拉加载" : "上拉加载");
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			tv.setVisibility(GONE);
			// The type is copied first because pullType is cleared before setRefreshing needs it.
			int type = pullType;
			pullType = 0;
			// A cancel never starts a refresh, even after a long enough pull.
			if (far && ev.getAction() == MotionEvent.ACTION_UP) {
				setRefreshing(type);
			}
			return true;
		}
		return true;
	}
}
