/*
 * Callback with separate methods for upward and downward scrolling.
 */
package com.dordenor.lib.listener;

public interface OnRecycleViewScoll {
	void onScrollUp();


	void onScrollDown();
}
