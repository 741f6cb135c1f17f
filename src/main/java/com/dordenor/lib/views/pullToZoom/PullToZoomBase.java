/*
 * Turns vertical drags on a scrolling root view into header resizing. The subclass supplies the
 * root view, the pull-readiness test, the header sizing and the animations; this class decides
 * when a drag belongs to it and feeds it to them. onInterceptTouchEvent takes over a vertical move
 * beyond the touch slop: downward while the root is at its top, or upward while expanded.
 * onTouchEvent then turns the distance into a scroll value, and on release picks the expanding or
 * collapsing animation.
 */
package com.dordenor.lib.views.pullToZoom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.dordenor.lib.R;

/**
 * Holds a scrolling root view with a header over a zoom view. Pulling down while the root is at
 * its top stretches the header; released far enough it expands to the expand height, otherwise it
 * springs back. Pushing up on an expanded header collapses it the same way.
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout implements IPullToZoom<T> {

    /**
     * Finger distance is divided by this, so the header changes half as much as the finger moves.
     */
    private static final float FRICTION = 2.0f;

    public interface OnPullZoomListener {
        /** Negative while pulling down, positive while pushing an expanded header up. */
        void onPullZooming(int newScrollValue);

        void onPullZoomEnd(boolean isExpanding);
    }

    protected T mRootView;
    protected View mHeaderView;
    protected View mZoomView;
    protected boolean isExpanded;

    private boolean isZoomEnabled = true;
    private boolean isParallax = true;
    private boolean isZooming;
    private boolean isHideHeader;
    private boolean mIsBeingDragged;
    /**
     * X of the initial down, used to tell vertical moves from horizontal ones.
     */
    private float mLastMotionX;
    /**
     * Reset to where the drag was recognised, so the scroll value starts near zero instead of
     * jumping by the slop.
     */
    private float mInitialMotionY;
    /**
     * Last value passed to pullHeaderToZoom; read on release to choose the final state.
     */
    private int mScrollValue;
    private final int mTouchSlop;
    private OnPullZoomListener mOnPullZoomListener;

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Called during this constructor, before subclass field initializers run, so
        // createRootView must not rely on subclass fields that have initializers.
        mRootView = createRootView(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToZoomView);
            handleStyledAttributes(a);
            a.recycle();
        }
        // Added after handleStyledAttributes, which only fills the root view's contents.
        addView(mRootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    /** Sizes the header for a pull of the given value (see OnPullZoomListener). */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    protected abstract boolean isReadyForPullStart();

    public abstract void setHeaderView(View headerView);

    public abstract void setZoomView(View zoomView);

    public abstract void smoothScrollToTop();

    public abstract void smoothScrollToEnd();

    @Override
    public T getPullRootView() {
        return mRootView;
    }

    @Override
    public View getHeaderView() {
        return mHeaderView;
    }

    @Override
    public View getZoomView() {
        return mZoomView;
    }

    @Override
    public boolean isHideHeader() {
        return isHideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        isHideHeader = hideHeader;
    }

    @Override
    public boolean isParallax() {
        return isParallax;
    }

    public void setParallax(boolean parallax) {
        isParallax = parallax;
    }

    @Override
    public boolean isPullToZoomEnabled() {
        return isZoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        isZoomEnabled = zoomEnabled;
    }

    @Override
    public boolean isZooming() {
        return isZooming;
    }

    public boolean getIsExpanded() {
        return isExpanded;
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        mOnPullZoomListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isZoomEnabled || isHideHeader) {
            return false;
        }
        int action = event.getAction();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once a drag is claimed, every later move is intercepted.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            mInitialMotionY = event.getY();
            mLastMotionX = event.getX();
            mIsBeingDragged = false;
        } else if (action == MotionEvent.ACTION_MOVE && (isExpanded || isReadyForPullStart())) {
            float dy = event.getY() - mInitialMotionY;
            float dx = event.getX() - mLastMotionX;
            // The move must exceed the slop, be more vertical than horizontal, and go the allowed
            // way: up (negative) when expanded, down otherwise.
            if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)
                    && (isExpanded ? dy < 0 : dy > 0)) {
                mInitialMotionY = event.getY();
                mIsBeingDragged = true;
            }
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isZoomEnabled || isHideHeader) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Claims the gesture at the down event when a pull could start, so later moves
                // reach this method.
                return isExpanded || isReadyForPullStart();
            case MotionEvent.ACTION_MOVE:
                if (mIsBeingDragged) {
                    float value = (mInitialMotionY - event.getY()) / FRICTION;
                    // Clamped so the sign matches the mode; e.g. pulling down 120 px while
                    // collapsed gives -120 / 2 = -60, and a move the wrong way gives 0.
                    mScrollValue = Math.round(isExpanded ? Math.max(value, 0) : Math.min(value, 0));
                    pullHeaderToZoom(mScrollValue);
                    isZooming = true;
                    if (mOnPullZoomListener != null) {
                        mOnPullZoomListener.onPullZooming(mScrollValue);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    isZooming = false;
                    // A pull of a quarter screen height (after friction: an eighth) switches state.
                    boolean switchState = Math.abs(mScrollValue) > getHeight() / 8;
                    // Expanded without switching, or collapsed with switching, ends expanded; the
                    // other two cases collapse.
                    if (isExpanded != switchState) {
                        smoothScrollToEnd();
                    } else {
                        smoothScrollToTop();
                    }
                    if (mOnPullZoomListener != null) {
                        // Read after the smooth-scroll call, so it reports whatever state that
                        // call set.
                        mOnPullZoomListener.onPullZoomEnd(isExpanded);
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
