/*
 * Callback to move forward to a target, carrying Parcelable data.
 */
package com.dordenor.lib.listener;

import android.os.Parcelable;

public interface OnFragParSwitchListener {
	void onForward(int target, Parcelable data);
}
