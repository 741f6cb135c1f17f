/*
 * Adds no behaviour of its own: both constructors pass straight through to ViewPager, so it
 * measures, pages and handles touches exactly as ViewPager does.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The outer pager of the main screen; a ChildViewPager inside it keeps swipes it can use.
 */
public class ParentViewPager extends ViewPager {

    public ParentViewPager(Context context) {
        super(context);
    }

    public ParentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
