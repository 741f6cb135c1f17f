/*
 * Pulls are tracked in onTouchEvent only while a listener is set and no refresh is running. A down
 * records the start Y; moves at the top of the list grow the header's top padding by half the
 * finger's travel; up or cancel then either starts a refresh or hides the header again. The
 * listener's code must call onRefreshCompleteHeader when done, because pull tracking stays off
 * while mRefreshing is true.
 */
package com.dordenor.lib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dordenor.lib.R;
import com.dordenor.lib.util.ScreenUtil;

/**
 * ListView with a pull-down refresh header. The header is list position 0 and is hidden by a
 * negative top padding; pulling down at the top reveals it, releasing past its height refreshes.
 */
public class DropdownListView extends ListView {

    public interface OnRefreshListenerHeader {
        void onRefresh();
    }

    private LinearLayout mHeader;
    private ProgressBar mHeaderProgress;
    private TextView mHeaderText;
    private int mHeaderHeight;
    private OnRefreshListenerHeader mRefreshListener;
    private boolean mRefreshing;
    private boolean mPulling;
    /**
     * -1 means no start point; a move without one only records the current Y.
     */
    private float mStartY = -1;

    public DropdownListView(Context context) {
        this(context, null);
    }

    public DropdownListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public DropdownListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The header height is 50 dp in pixels, and the hidden padding is its negative.
        mHeaderHeight = ScreenUtil.getPxByDp(50, context);
        mHeader = new LinearLayout(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        mHeader.addView(mHeaderProgress);
        mHeaderText = new TextView(context);
        // The text sits a fifth of the header height to the right of the spinner.
        mHeaderText.setPadding(mHeaderHeight / 5, 0, 0, 0);
        mHeaderText.setGravity(Gravity.CENTER_VERTICAL);
        mHeader.addView(mHeaderText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, mHeaderHeight));
        setHeaderPadding(-mHeaderHeight);
        // The header is added as not selectable, so taps on it give no item click.
        addHeaderView(mHeader, null, false);
    }

    public void setOnRefreshListenerHead(OnRefreshListenerHeader listener) {
        mRefreshListener = listener;
    }

    /** Shows the refreshing header and calls the listener, as a finished pull would. */
    public void onRefreshHeader() {
        mRefreshing = true;
        setHeaderPadding(0);
        // Scrolls back to the header when a refresh is started from code while the list is
        // scrolled down.
        setSelection(0);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh();
        }
    }

    public void onRefreshCompleteHeader() {
        mRefreshing = false;
        setHeaderPadding(-mHeaderHeight);
    }

    private void setHeaderPadding(int top) {
        mHeader.setPadding(0, top, 0, 0);
        // The text reads "release" once the padding reaches zero, the same threshold that
        // ACTION_UP uses to start a refresh.
        boolean release = top >= 0;
        mHeaderProgress.setVisibility(mRefreshing ? VISIBLE : GONE);
        mHeaderText.setText(mRefreshing ? R.string.dropdown_refreshing
                : release ? R.string.dropdown_release : R.string.dropdown_pull);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshListener == null || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                // Moves elsewhere in the list keep resetting the start, so a pull is measured only
                // from where the top was reached.
                if (mStartY < 0 || (!atTop && !mPulling)) {
                    mStartY = ev.getY();
                    break;
                }
                float dy = ev.getY() - mStartY;
                if (dy > 0) {
                    mPulling = true;
                    // Half the finger's travel: pulling 200 px with a 150 px header gives padding
                    // -50, and the release threshold is reached at 300 px.
                    setHeaderPadding((int) (dy / 2) - mHeaderHeight);
                    // Consuming the move keeps the list from scrolling at the same time.
                    return true;
                } else if (mPulling) {
                    mPulling = false;
                    setHeaderPadding(-mHeaderHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mStartY = -1;
                if (mPulling) {
                    mPulling = false;
                    if (mHeader.getPaddingTop() >= 0) {
                        onRefreshHeader();
                    } else {
                        setHeaderPadding(-mHeaderHeight);
                    }
                    // Turning a finished pull into a cancel keeps the list from treating the
                    // release as a tap on a row.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
