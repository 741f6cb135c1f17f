/*
 * Draws one dot per page of the attached ViewPager, centred in the view, filling the dot of the
 * current page. It listens to the pager for page selection to know which dot to fill and forwards
 * every pager callback to the optional listener set with setOnPageChangeListener. The page count
 * is read anew on every measure and draw, from getActualSize for a CirclePageIndicatorAdapter, so
 * positions of a repeating adapter are folded back onto the real pages.
 */
package com.dordenor.lib.views.vpi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dordenor.lib.util.ScreenUtil;

/**
 * A row of dots, one per page, the current one filled. An adapter that repeats its pages
 * (CirclePageIndicatorAdapter) gives the real page count; positions wrap around it.
 */
public class CirclePageIndicator extends View implements PageIndicator {

    private static final int PAGE_COLOR = 0xFFCCCCCC;
    private static final int FILL_COLOR = 0xFFFF6600;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius, 3 dp in pixels; dot centres are spaced four radii apart.
     */
    private final float mRadius;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private int mCurrentPage;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = ScreenUtil.getPxByDp(3, context);
    }

    private int getPageCount() {
        // Without a pager or adapter there are no dots: the view draws nothing and measures to its
        // padding plus one dot's height.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        PagerAdapter adapter = mViewPager.getAdapter();
        return adapter instanceof CirclePageIndicatorAdapter
                ? ((CirclePageIndicatorAdapter) adapter).getActualSize() : adapter.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        float step = mRadius * 4;
        // Centre of the leftmost dot, chosen so the row is centred: radius 6 px, 3 pages and width
        // 200 give step 24 and centres at 76, 100 and 124.
        float x = (getWidth() - step * (count - 1)) / 2f;
        float y = getHeight() / 2f;
        // Folds a repeating adapter's position onto a real page: position 7 with 3 real pages
        // fills dot 1.
        int current = mCurrentPage % count;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(i == current ? FILL_COLOR : PAGE_COLOR);
            canvas.drawCircle(x + i * step, y, mRadius, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getPageCount();
        // Asks for one four-radius slot per dot plus padding, and a dot's diameter plus one pixel
        // in height; resolveSize then fits these to the parent's constraints.
        int width = (int) (getPaddingLeft() + getPaddingRight() + mRadius * 4 * count);
        int height = (int) (getPaddingTop() + getPaddingBottom() + mRadius * 2 + 1);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Leaves the previous pager first, so only one pager's page changes move the dots.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = view.getCurrentItem();
        // The dot count may differ with the new pager, so the view is measured again as well as
        // redrawn.
        requestLayout();
        invalidate();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        // Needs setViewPager to have been called first, since mViewPager is used here without a
        // check.
        mViewPager.setCurrentItem(item, smoothScroll);
        mCurrentPage = item;
        invalidate();
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Nothing is cached, so measuring and drawing again picks up the new page count.
        requestLayout();
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        invalidate();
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
