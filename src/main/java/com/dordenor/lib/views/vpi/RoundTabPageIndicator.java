/*
 * Shows one equal-width tab per page of the attached ViewPager inside a white rounded outline,
 * with the current tab filled white and its text dark. notifyDataSetChanged rebuilds the tabs from
 * the adapter's count and page titles, and updateTabs restyles them for a position; it runs on
 * setup, on setCurrentItem and on each page selection. Tab clicks only move the pager, and the
 * highlight follows through onPageSelected. Pager callbacks are forwarded to the optional
 * listener.
 */
package com.dordenor.lib.views.vpi;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordenor.lib.util.ScreenUtil;

/**
 * Segmented tabs in a rounded outline, one per page titled by getPageTitle; the current tab is
 * filled, and clicking a tab shows its page.
 */
public class RoundTabPageIndicator extends LinearLayout implements PageIndicator {

    private static final int SELECTED_TEXT_COLOR = 0xFF333333;

    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    /**
     * 4 dp in pixels, shared by the outline and the selected tab's fill so both round alike.
     */
    private final int mCorner;

    public RoundTabPageIndicator(Context context) {
        this(context, null);
    }

    public RoundTabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCorner = ScreenUtil.getPxByDp(4, context);
        GradientDrawable outline = new GradientDrawable();
        outline.setCornerRadius(mCorner);
        outline.setStroke(ScreenUtil.getPxByDp(1, context), Color.WHITE);
        setBackgroundDrawable(outline);
    }

    @Override
    public void setViewPager(ViewPager view) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        view.addOnPageChangeListener(this);
        // Builds the tabs at once, so the pager must already have its adapter.
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
        // Restyles at once instead of waiting for onPageSelected.
        updateTabs(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Children are rebuilt from scratch, so after this call there is exactly one tab per page.
        removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        // Tabs get 12 dp of side padding and a third of that in integer pixels above and below.
        int pad = ScreenUtil.getPxByDp(12, getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, pad / 3, pad, pad / 3);
            tab.setText(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip equally among the tabs.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        updateTabs(mViewPager.getCurrentItem());
    }

    private void updateTabs(int current) {
        // Treats every child as a tab TextView; a position outside the tabs leaves none selected.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_TEXT_COLOR : Color.WHITE);
            GradientDrawable fill = null;
            if (selected) {
                // Each selected tab gets a new drawable; unselected tabs drop theirs and show the
                // outline behind them.
                fill = new GradientDrawable();
                fill.setColor(Color.WHITE);
                fill.setCornerRadius(mCorner);
            }
            tab.setBackgroundDrawable(fill);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        updateTabs(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
