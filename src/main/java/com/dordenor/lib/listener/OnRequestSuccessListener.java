/*
 * Callback with no arguments, signalling that a request succeeded.
 */
package com.dordenor.lib.listener;

public interface OnRequestSuccessListener {
	void onSuccess();
}
