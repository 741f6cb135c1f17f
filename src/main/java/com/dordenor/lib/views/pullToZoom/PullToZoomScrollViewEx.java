/*
 * Builds the pull-to-zoom layout inside a ScrollView: a vertical container holding a header frame
 * (zoom view underneath, header view on top) followed by the content view. The base class's drag
 * handling drives pullHeaderToZoom, smoothScrollToTop and smoothScrollToEnd. All three change only
 * the header frame's layout height, directly or through a short ValueAnimator. The resting height
 * comes from setHeaderViewSize or from the frame on the first pull; the expanded height comes from
 * setExpandToHeight. Scrolling also shifts the header for a parallax effect and reports positions
 * and stops to an optional listener.
 */
package com.dordenor.lib.views.pullToZoom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dordenor.lib.R;

/**
 * A ScrollView whose first part is a header (header view over zoom view) and whose rest is the
 * content view. See PullToZoomBase for the pulling.
 */
public class PullToZoomScrollViewEx extends PullToZoomBase<ScrollView> {

    public interface OnScrollListener {
        void onScroll(int scrollY);

        /** The scroll has come to rest. */
        void onStop();
    }

    private LinearLayout mRootContainer;
    private FrameLayout mHeaderContainer;
    private View mContentView;
    private int mHeaderHeight;
    private int mExpandToHeight;
    private OnScrollListener mOnScrollListener;
    private ValueAnimator mAnimator;

    /**
     * Posted 100 ms after each scroll change and re-posted on the next, so it runs only once
     * scrolling pauses for 100 ms.
     */
    private final Runnable mStopCheck = new Runnable() {
        @Override
        public void run() {
            if (mOnScrollListener != null) {
                mOnScrollListener.onStop();
            }
        }
    };

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRootView(Context context, AttributeSet attrs) {
        ScrollView scrollView = new ScrollView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                if (isParallax()) {
                    // Example: scrolled 200 into a 400 px header, the frame's contents shift down
                    // 130 px, so they rise only 70 while the frame rises 200; past the header
                    // height the shift stays capped.
                    mHeaderContainer.scrollTo(0, -(int) (0.65f * Math.min(t, mHeaderContainer.getHeight())));
                }
                if (mOnScrollListener != null) {
                    mOnScrollListener.onScroll(t);
                    removeCallbacks(mStopCheck);
                    postDelayed(mStopCheck, 100);
                }
            }
        };
        // Both containers are assigned here, during the base constructor, because
        // handleStyledAttributes uses them right after.
        mRootContainer = new LinearLayout(context);
        mRootContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new FrameLayout(context);
        mRootContainer.addView(mHeaderContainer);
        scrollView.addView(mRootContainer);
        return scrollView;
    }

    @Override
    public void handleStyledAttributes(TypedArray a) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        int zoomView = a.getResourceId(R.styleable.PullToZoomView_zoomView, 0);
        if (zoomView != 0) {
            setZoomView(inflater.inflate(zoomView, mHeaderContainer, false));
        }
        int headerView = a.getResourceId(R.styleable.PullToZoomView_headerView, 0);
        if (headerView != 0) {
            setHeaderView(inflater.inflate(headerView, mHeaderContainer, false));
        }
        int contentView = a.getResourceId(R.styleable.PullToZoomView_contentView, 0);
        if (contentView != 0) {
            setScrollContentView(inflater.inflate(contentView, mRootContainer, false));
        }
    }

    @Override
    public void setZoomView(View zoomView) {
        if (mZoomView != null) {
            mHeaderContainer.removeView(mZoomView);
        }
        mZoomView = zoomView;
        if (zoomView != null) {
            // Index 0 puts the zoom view beneath a header view, which is added at the end.
            mHeaderContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            mHeaderContainer.removeView(mHeaderView);
        }
        mHeaderView = headerView;
        if (headerView != null) {
            mHeaderContainer.addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setScrollContentView(View contentView) {
        if (mContentView != null) {
            mRootContainer.removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView != null) {
            mRootContainer.addView(contentView);
        }
    }

    public void setHeaderViewSize(int width, int height) {
        // Also the resting height that pulls and collapses return to.
        mHeaderHeight = height;
        mHeaderContainer.setLayoutParams(new LinearLayout.LayoutParams(width, height));
    }

    @Override
    public void setHideHeader(boolean hideHeader) {
        super.setHideHeader(hideHeader);
        mHeaderContainer.setVisibility(hideHeader ? GONE : VISIBLE);
    }

    /** Height of the header once expanded. */
    public void setExpandToHeight(int height) {
        mExpandToHeight = height;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull can begin only when the scroll view is at its very top.
        return mRootView.getScrollY() == 0;
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (mHeaderHeight == 0) {
            // Falls back to the laid-out height when setHeaderViewSize was never called.
            mHeaderHeight = mHeaderContainer.getHeight();
        }
        int base = isExpanded ? mExpandToHeight : mHeaderHeight;
        // Example: resting 300, collapsed, value -60 gives 360; expanded to 600, value 80 gives
        // 520; never below 300.
        setHeaderHeight(Math.max(mHeaderHeight, base - newScrollValue));
    }

    @Override
    public void smoothScrollToTop() {
        isExpanded = false;
        if (mHeaderHeight > 0) {
            animateHeaderTo(mHeaderHeight);
        }
    }

    @Override
    public void smoothScrollToEnd() {
        // With no expanded height above the resting one there is nothing to expand to, so it
        // collapses and isExpanded stays false.
        if (mExpandToHeight <= mHeaderHeight) {
            smoothScrollToTop();
            return;
        }
        isExpanded = true;
        // Scrolls back to the top so the expanding header is in view.
        mRootView.scrollTo(0, 0);
        animateHeaderTo(mExpandToHeight);
    }

    private void animateHeaderTo(int height) {
        // Cancelling first keeps two animators from setting the height against each other.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starts from the current frame height, so it continues from wherever a drag left the
        // header.
        mAnimator = ValueAnimator.ofInt(mHeaderContainer.getHeight(), height).setDuration(200);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setHeaderHeight((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setHeaderHeight(int height) {
        // The frame has layout params from being added to mRootContainer, so this is not null.
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }
}
