/*
 * Builds a horizontally scrolling row of tab views from a ViewPager's adapter and keeps the row,
 * its underline and the tabs' selected state in step with the pager. setViewPager rebuilds the
 * tabs inside the SlidingTabStrip and registers one internal page-change listener. That listener
 * moves the strip's underline, scrolls the row so the current tab sits about a third from the
 * left, and marks the selected tab. It then forwards every event to the listener given to
 * setOnPageChangeListener. setCustomTabView only takes effect if called before setViewPager, since
 * tabs are built there.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dordenor.lib.util.ScreenUtil;

/**
 * Scrollable tab row bound to a ViewPager: one tab per page titled by getPageTitle, clicking a tab
 * shows its page, and the strip's underline follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface OnTabClickListener {
        void onClick(View v, int currentItem);
    }

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    /**
     * Outside listener; it is never registered on the pager, so it gets each event only after the
     * internal listener has updated the strip.
     */
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private OnTabClickListener mTabClickListener;
    /**
     * 0 means no custom layout, and setViewPager then builds a plain padded TextView per tab.
     */
    private int mTabViewLayoutId;
    private int mTabViewTextViewId;

    /**
     * Registered on the pager in setViewPager and removed when the pager changes, so one instance
     * is never attached to two pagers.
     */
    private final ViewPager.OnPageChangeListener mInternalListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.onViewPagerPageChanged(position, positionOffset);
            View tab = mTabStrip.getChildAt(position);
            if (tab != null) {
                // Example: tab at left 200, width 120, offset 0.5, row width 900 gives
                // scrollTo(200 + 60 - 300) = -40, which HorizontalScrollView clamps to 0.
                scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - getWidth() / 3, 0);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.onViewPagerPageChanged(position, 0f);
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                mTabStrip.getChildAt(i).setSelected(i == position);
            }
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to the full width when the tabs together are narrower than the row.
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /** Tabs are inflated from the layout; the title goes into its view with textViewId. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        mTabViewLayoutId = layoutResId;
        mTabViewTextViewId = textViewId;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        mTabClickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public SlidingTabStrip getTabStrip() {
        return mTabStrip;
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped first, even when the new pager is null.
        mTabStrip.removeAllViews();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mInternalListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager must already have its adapter; a null adapter throws here.
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView;
            TextView titleView;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                titleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            } else {
                titleView = new TextView(getContext());
                titleView.setGravity(Gravity.CENTER);
                int pad = ScreenUtil.getPxByDp(16, getContext());
                titleView.setPadding(pad, pad / 2, pad, pad / 2);
                tabView = titleView;
            }
            titleView.setText(adapter.getPageTitle(i));
            // Copied to a final local so each click listener keeps its own index.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field, so a click goes to the pager attached at click time.
                    mViewPager.setCurrentItem(position);
                    if (mTabClickListener != null) {
                        mTabClickListener.onClick(v, position);
                    }
                }
            });
            tabView.setSelected(i == viewPager.getCurrentItem());
            mTabStrip.addView(tabView);
        }
        // Puts the underline under the current page before any scroll event arrives.
        mTabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }
}
