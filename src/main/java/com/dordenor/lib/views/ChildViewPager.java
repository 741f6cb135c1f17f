/*
 * Works by setting the parent's disallow-intercept flag on every down and move event before normal
 * dispatch.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager inside another pager: keeps the parent from taking the swipe while this pager can
 * still move that way, so the parent only turns at this pager's first and last page.
 */
public class ChildViewPager extends ViewPager {

    private float mDownX;

    public ChildViewPager(Context context) {
        super(context);
    }

    public ChildViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            // Claiming the gesture on down stops the parent from intercepting before any direction
            // is known.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - mDownX;
            // A left swipe (dx < 0) checks whether this pager can move to later pages, and a right
            // swipe checks earlier ones; with no horizontal movement the claim is kept.
            getParent().requestDisallowInterceptTouchEvent(dx == 0 || canScrollHorizontally(dx < 0 ? 1 : -1));
        }
        return super.dispatchTouchEvent(ev);
    }
}
