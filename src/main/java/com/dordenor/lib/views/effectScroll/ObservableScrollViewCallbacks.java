/*
 * Receives scroll offset changes, touch-down events, and touch-up or cancel events that carry a
 * ScrollState.
 */
package com.dordenor.lib.views.effectScroll;

public interface ObservableScrollViewCallbacks {

    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
