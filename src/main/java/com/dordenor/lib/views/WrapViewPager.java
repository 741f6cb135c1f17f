/*
 * Makes a ViewPager as tall as its tallest page. onMeasure first lets the pager measure normally,
 * which adds the pages. It then measures every page with an unbounded height and keeps the largest
 * in mHeight. Every later pass uses that height exactly, without measuring the pages again.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * ViewPager as tall as its tallest page. The height is measured once and kept; setHeight(0) makes
 * the next layout measure it again.
 */
public class WrapViewPager extends ViewPager {

    private int mHeight;

    public WrapViewPager(Context context) {
        super(context);
    }

    public WrapViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Any positive value fixes the height directly and skips page measuring.
     */
    public void setHeight(int height) {
        mHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mHeight == 0) {
            // The first pass adds the pages.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mHeight = Math.max(mHeight, child.getMeasuredHeight());
            }
        }
        // If no page had height, mHeight stays 0 and the caller's spec is used, so the next pass
        // measures again.
        if (mHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
