package com.dordenor.app.view.wheel;

import com.dordenor.app.view.time.WheelView;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() is invoked when wheel is scrolling, or not scrolling.
 *
 */
public interface OnWheelScrollListener 
{

	/**
	 * Called when scrolling starts and finishes on the given wheel.
	 */
	void onScrollingStarted( WheelView wheel );
	void onScrollingFinished( WheelView wheel );
	
}
