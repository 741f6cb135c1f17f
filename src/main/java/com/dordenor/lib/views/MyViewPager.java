/*
 * Adds two switches to ViewPager. enableScroll decides what the pager's nested-scroll check
 * reports about its children, and interceptTouch turns off the pager's own touch handling and
 * interception when false.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 定制的viewPager，可以得到是否允许滑动和拦截触摸事件的控制 <br>
 * 在外部调用enableScroll(boolean)/needInterceptTouch(boolean)即可
 */
public class MyViewPager extends ViewPager {

	private boolean enableScroll = true;// 是否可以滚动

	private boolean interceptTouch = true;// 是否拦截触摸事件

	public MyViewPager(Context context) {
		this(context, null);
	}

	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 是否需要滚动效果
	 */
	public void enableScroll(boolean enableScroll) {
		this.enableScroll = enableScroll;
	}

	/**
	 * 是否需要触摸拦截效果
	 */
	public void needInterceptTouch(boolean isIntercept) {
		this.interceptTouch = isIntercept;
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// When false, the pager hears that no child can scroll by dx, so it may take horizontal
		// drags a child would otherwise consume.
		return enableScroll && super.canScroll(v, checkV, dx, x, y);
	}

	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		// When false, touches go unhandled, so the pages do not follow the finger.
		return interceptTouch && super.onTouchEvent(arg0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent arg0) {
		try {
			// When false, the pager never steals events from its children. An
			// IllegalArgumentException from the pager's own handling is treated as not
			// intercepting.
			return interceptTouch && super.onInterceptTouchEvent(arg0);
		} catch (IllegalArgumentException ex) {
			return false;
		}
	}

}
