/*
 * Callback with no arguments, signalling that a countdown has ended.
 */
package com.dordenor.lib.listener;

public interface OnCoundDownEnded {
	public void onCountDownEnded();
}
