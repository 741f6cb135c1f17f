/*
 * Callback to move forward to a target, carrying Serializable data.
 */
package com.dordenor.lib.listener;

import java.io.Serializable;

public interface OnFragSeSwitchListener {
	void onForward(int target, Serializable data);
}
