/*
 * Click callback giving the clicked item's position and its view.
 */
package com.dordenor.lib.listener;

import android.view.View;

public interface OnItemClickListener {
	void onItemClick(int position, View view);
}
