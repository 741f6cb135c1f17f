/*
 * Measures every child, keeps the tags that fit in one row of the content width and marks the rest
 * GONE, then lets LinearLayout measure and place the shown ones. After each layout the listener
 * gets the shown children in child order. Both setters request a layout, so the choice is made
 * again.
 */
package com.dordenor.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One row of tags: children that don't fit the width are hidden, and the listener is told which
 * ones are shown after each layout.
 */
public class TagsView extends LinearLayout {

    /** 0: tags are kept in the order added; 1: the narrowest tags are kept first. */
    private int mOrder;
    /** true: a tag that doesn't fit is skipped and later ones may fill the gap; false: the row ends there. */
    private boolean mWillShiftAndFillGap;
    private LayoutListener mLayoutListener;

    public TagsView(Context context) {
        super(context);
    }

    public TagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrder(int order) {
        mOrder = order;
        requestLayout();
    }

    public void setWillShiftAndFillGap(boolean willShiftAndFillGap) {
        mWillShiftAndFillGap = willShiftAndFillGap;
        requestLayout();
    }

    public void setLayoutListener(LayoutListener layoutListener) {
        mLayoutListener = layoutListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED means no limit. Otherwise padding comes off, since tags are compared with
        // the content width.
        int avail = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        List<View> children = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Hidden children are measured too, so a tag can come back once the row is wider.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            children.add(child);
        }
        // Sorting changes only which tags are kept, not their place in the row. The sort is
        // stable, so tags of equal width keep their added order.
        if (mOrder == 1) {
            Collections.sort(children, new Comparator<View>() {
                @Override
                public int compare(View a, View b) {
                    return width(a) - width(b);
                }
            });
        }
        int used = 0;
        boolean full = false;
        for (View child : children) {
            // With 100 free and widths 40, 70, 30: 40 fits and 70 does not. Without gap filling 30
            // is hidden too; with it, 30 fits (used 70). Sorted, 30 and 40 fit and 70 is hidden.
            boolean fits = !full && used + width(child) <= avail;
            if (fits) {
                used += width(child);
            } else if (!mWillShiftAndFillGap) {
                full = true;
            }
            int visibility = fits ? VISIBLE : GONE;
            if (child.getVisibility() != visibility) {
                child.setVisibility(visibility);
            }
        }
        // LinearLayout skips GONE children here, so the row's own size covers only the shown tags.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Margins count, so the spacing between tags is part of the fit test.
     */
    private static int width(View child) {
        LayoutParams lp = (LayoutParams) child.getLayoutParams();
        return child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mLayoutListener != null) {
            List<View> visible = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == VISIBLE) {
                    visible.add(getChildAt(i));
                }
            }
            mLayoutListener.onLayoutFinished(visible);
        }
    }

    public interface LayoutListener {
        void onLayoutFinished(List<View> visibleChildren);
    }
}
