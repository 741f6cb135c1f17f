/*
 * Lays out tab views in a row and paints a coloured bar along its bottom edge under the selected
 * tab. SlidingTabLayout feeds the pager position and scroll fraction through
 * onViewPagerPageChanged, which stores them and redraws. onDraw then slides the bar's edges
 * between the selected tab and the next one.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dordenor.lib.util.ScreenUtil;

/**
 * The row of tabs inside a SlidingTabLayout; draws an underline below the selected tab that
 * follows the pager's scroll offset.
 */
public class SlidingTabStrip extends LinearLayout {

    private static final int INDICATOR_COLOR = 0xFF33B5E5;

    private final Paint mIndicatorPaint = new Paint();
    private final int mIndicatorThickness;
    private int mSelectedPosition;
    private float mSelectionOffset;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A LinearLayout skips onDraw by default; without this the bar is never painted.
        setWillNotDraw(false);
        mIndicatorThickness = ScreenUtil.getPxByDp(3, context);
        mIndicatorPaint.setColor(INDICATOR_COLOR);
    }

    void onViewPagerPageChanged(int position, float positionOffset) {
        mSelectedPosition = position;
        mSelectionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A position past the last tab, for example after tabs were rebuilt with fewer pages,
        // draws nothing.
        if (getChildCount() == 0 || mSelectedPosition >= getChildCount()) {
            return;
        }
        View selected = getChildAt(mSelectedPosition);
        float left = selected.getLeft();
        float right = selected.getRight();
        if (mSelectionOffset > 0f && mSelectedPosition < getChildCount() - 1) {
            View next = getChildAt(mSelectedPosition + 1);
            // Example: selected tab spans 0..100, next spans 100..250, offset 0.4 gives left 40,
            // right 160.
            left += mSelectionOffset * (next.getLeft() - left);
            right += mSelectionOffset * (next.getRight() - right);
        }
        canvas.drawRect(left, getHeight() - mIndicatorThickness, right, getHeight(), mIndicatorPaint);
    }
}
