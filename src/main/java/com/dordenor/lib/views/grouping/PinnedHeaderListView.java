/*
 * Keeps a group header drawn over the top of the list, apart from the rows. The header view is
 * measured and laid out by this list but is never added as a child. onLayout places it and calls
 * configureHeaderView. That method asks the adapter, unwrapped from any wrapper, for the state at
 * the given first visible position, lets the adapter fill and fade the header, and moves it up
 * when the next group pushes it. dispatchDraw then paints it after the rows.
 */
package com.dordenor.lib.views.grouping;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.dordenor.lib.views.paginglistview.PagingListView;

/**
 * Paging list that draws a group header pinned at its top. The adapter says per first visible
 * position whether the header is hidden, shown, or pushed up by the next group.
 */
public class PinnedHeaderListView extends PagingListView {

    public interface PinnedHeaderAdapter {
        int PINNED_HEADER_GONE = 0;
        int PINNED_HEADER_VISIBLE = 1;
        int PINNED_HEADER_PUSHED_UP = 2;

        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View mHeaderView;
    /**
     * Set only by configureHeaderView; dispatchDraw paints the header only while this is true.
     */
    private boolean mHeaderVisible;
    private int mHeaderWidth;
    private int mHeaderHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        mHeaderView = view;
        // The header is drawn over the rows, so fading edges would show through it.
        if (mHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is not a child, so it is measured here by hand.
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
            mHeaderWidth = mHeaderView.getMeasuredWidth();
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView != null) {
            mHeaderView.layout(0, 0, mHeaderWidth, mHeaderHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    /** Places the pinned header for the given first visible position. */
    public void configureHeaderView(int position) {
        ListAdapter adapter = getAdapter();
        // Unwraps adapters such as the one addFooterView installs, so the pinned-header adapter
        // underneath is found.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        if (mHeaderView == null || !(adapter instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter pinnedAdapter = (PinnedHeaderAdapter) adapter;
        int state = pinnedAdapter.getPinnedHeaderState(position);
        if (state == PinnedHeaderAdapter.PINNED_HEADER_GONE) {
            mHeaderVisible = false;
            invalidate();
            return;
        }
        int y = 0;
        int alpha = 255;
        if (state == PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP && getChildCount() > 0) {
            int bottom = getChildAt(0).getBottom();
            if (bottom < mHeaderHeight) {
                // Example: header 40 tall and first row bottom 30 give y -10 and alpha 255 * 30 /
                // 40 = 191.
                y = bottom - mHeaderHeight;
                alpha = 255 * (mHeaderHeight + y) / mHeaderHeight;
            }
        }
        pinnedAdapter.configurePinnedHeader(mHeaderView, position, alpha);
        // Lays the header out again only when its offset changed.
        if (mHeaderView.getTop() != y) {
            mHeaderView.layout(0, y, mHeaderWidth, mHeaderHeight + y);
        }
        mHeaderVisible = true;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderVisible) {
            // Drawn last so it sits over the rows.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }
}
