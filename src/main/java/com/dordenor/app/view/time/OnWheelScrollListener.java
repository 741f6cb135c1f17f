package com.dordenor.app.view.time;

/**
 * Wheel scrolled listener interface.
 * <p>The onScrollingStarted() and onScrollingFinished() is invoked when wheel is scrolling, or not scrolling.
 *
 */
public interface OnWheelScrollListener 
{

	void onScrollingStarted( WheelView wheel );
	void onScrollingFinished( WheelView wheel );

	/**
	 * Overloads for the year wheel; implementers must handle both wheel types.
	 */
	void onScrollingStarted( WheelViewYear wheel );
	void onScrollingFinished( WheelViewYear wheel );
	
}
