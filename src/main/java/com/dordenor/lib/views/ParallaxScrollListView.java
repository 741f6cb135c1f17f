/*
 * Enlarges a header image while the user drags the list down past its top, and restores it when
 * the finger lifts. overScrollBy catches touch-driven pulls toward the top (negative deltaY). The
 * first time, it records the image's resting height. It then grows the layout height by half of
 * each delta, capped at the resting height times mZoomRatio. onTouchEvent resets the height to the
 * recorded value on up or cancel. The image must be set before a pull, and setting a new one
 * clears the recorded height.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dordenor.lib.views.paginglistview.PagingListView;

/**
 * Paging list whose header image grows while the list is pulled down at its top, up to zoomRatio
 * times its height, and springs back on release.
 */
public class ParallaxScrollListView extends PagingListView {

    private ImageView mImageView;
    /**
     * With the default of 1 the cap equals the resting height, so the image does not grow.
     */
    private double mZoomRatio = 1;
    /**
     * -1 means not yet recorded; the first pull stores the image's height here as the size to
     * return to.
     */
    private int mImageHeight = -1;

    public ParallaxScrollListView(Context context) {
        super(context);
    }

    public ParallaxScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ParallaxScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setParallaxImageView(ImageView imageView) {
        mImageView = imageView;
        // Cleared so the next pull records the new image's height.
        mImageHeight = -1;
    }

    public void setZoomRatio(double zoomRatio) {
        mZoomRatio = zoomRatio;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only finger-driven pulls toward the top, once the image has been laid out; returning
        // true skips the default overscroll handling.
        if (mImageView != null && isTouchEvent && deltaY < 0 && mImageView.getHeight() > 0) {
            if (mImageHeight < 0) {
                mImageHeight = mImageView.getHeight();
            }
            // Example: resting 300, ratio 1.5 gives a cap of 450; current 320 with deltaY -20
            // gives 320 + 10 = 330.
            int height = Math.min((int) (mImageHeight * mZoomRatio), mImageView.getHeight() - deltaY / 2);
            setImageHeight(height);
            return true;
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (mImageHeight > 0 && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            setImageHeight(mImageHeight);
        }
        return super.onTouchEvent(ev);
    }

    private void setImageHeight(int height) {
        ViewGroup.LayoutParams lp = mImageView.getLayoutParams();
        lp.height = height;
        mImageView.setLayoutParams(lp);
    }
}
