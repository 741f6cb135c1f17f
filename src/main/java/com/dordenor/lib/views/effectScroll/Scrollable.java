/*
 * Contract for a scrolling view: attach callbacks, scroll to or read the vertical offset, and set
 * a touch-interception ViewGroup.
 */
package com.dordenor.lib.views.effectScroll;

import android.view.ViewGroup;

public interface Scrollable {
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);
    void scrollVerticallyTo(int y);
    int getCurrentScrollY();
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);
}
