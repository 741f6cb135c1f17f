/*
 * Base callback whose tick and finish hooks do nothing by default, so a subclass overrides only
 * the ones it needs.
 */
package com.dordenor.app.views;

public abstract class CountDownTimerListener {
	
	public void onTick(long leftTime) {
		
	}

	public void onFinish() {
		
	}

}
