/*
 * Callback for ObservableScrollView with the new and previous scroll offsets.
 */
package com.dordenor.app.view.scrollview;

public interface ScrollViewListener {

	void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
