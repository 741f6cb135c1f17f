/*
 * Adds paging to a list. When the last row comes into view, it marks itself loading and calls the
 * Pagingable listener once. onFinishLoading ends the load, records whether more pages exist and
 * hands new items to the PagingBaseAdapter. The list installs its own scroll listener on the base
 * class and forwards each event to up to two outside listeners before its paging check. A footer
 * with a small spinner sits below the rows and is collapsed whenever no page is loading.
 */
package com.dordenor.lib.views.paginglistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.WrapperListAdapter;

import com.dordenor.lib.util.ScreenUtil;
import com.dordenor.lib.views.DropdownListView;

import java.util.List;

/**
 * Asks for the next page when the last row becomes visible, while more items exist and no page is
 * loading; a footer spinner shows while loading.
 */
public class PagingListView extends DropdownListView {

    public interface Pagingable {
        void onLoadMoreItems();
    }

    /**
     * Keeps the same page from being asked for again while scrolling continues during a load.
     */
    private boolean isLoading;
    /**
     * Starts false, so no page is requested until setHasMoreItems(true) or onFinishLoading says
     * more exist.
     */
    private boolean hasMoreItems;
    private Pagingable pagingableListener;
    private OnScrollListener onScrollListener;
    private OnScrollListener onNewScrollListener;
    private LinearLayout footer;

    public PagingListView(Context context) {
        this(context, null);
    }

    public PagingListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PagingListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        footer.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
        // Needs the footer built first; starts with the spinner hidden and no padding.
        setIsLoading(false);
        // Added as not selectable, so the spinner row cannot be selected or clicked.
        addFooterView(footer, null, false);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (onScrollListener != null) {
                    onScrollListener.onScrollStateChanged(view, scrollState);
                }
                if (onNewScrollListener != null) {
                    onNewScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                if (onScrollListener != null) {
                    onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (onNewScrollListener != null) {
                    onNewScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The footer counts in totalItemCount; e.g. 20 rows plus footer give 21, and first
                // 12 with 9 visible reaches 21, which triggers a load.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !isLoading && hasMoreItems && pagingableListener != null) {
                    // Set before the callback so a listener that calls onFinishLoading at once
                    // clears it again rather than being overwritten.
                    setIsLoading(true);
                    pagingableListener.onLoadMoreItems();
                }
            }
        });
    }

    public void setPagingableListener(Pagingable pagingableListener) {
        this.pagingableListener = pagingableListener;
    }

    public void setIsLoading(boolean isLoading) {
        this.isLoading = isLoading;
        // A list row keeps its height when GONE, so the spinner and padding go instead.
        int pad = isLoading ? ScreenUtil.getPxByDp(10, getContext()) : 0;
        footer.setPadding(0, pad, 0, pad);
        footer.getChildAt(0).setVisibility(isLoading ? VISIBLE : GONE);
    }

    public void setHasMoreItems(boolean hasMoreItems) {
        this.hasMoreItems = hasMoreItems;
    }

    /** Ends a page load: records whether more pages exist and appends the items to the adapter. */
    public void onFinishLoading(boolean hasMoreItems, List<? extends Object> newItems) {
        setHasMoreItems(hasMoreItems);
        setIsLoading(false);
        if (newItems != null && !newItems.isEmpty()) {
            ListAdapter adapter = getAdapter();
            while (adapter instanceof WrapperListAdapter) {
                adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
            }
            // With any other adapter type the items are not added anywhere here.
            if (adapter instanceof PagingBaseAdapter) {
                ((PagingBaseAdapter) adapter).addMoreItems(newItems);
            }
        }
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stores the listener, so the internal listener set in the constructor stays on the
        // base class.
        onScrollListener = l;
    }

    /** A second scroll listener, called beside the one given to setOnScrollListener. */
    public void setOnNewScrollListener(OnScrollListener l) {
        onNewScrollListener = l;
    }
}
