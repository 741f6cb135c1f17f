/*
 * Exposes setting an empty view, both publicly and through an internal variant.
 */
package com.dordenor.lib.views.scrollview.internal;

import android.view.View;

public interface EmptyViewMethodAccessor {

	public void setEmptyView(View emptyView);
	
	public void setEmptyViewInternal(View emptyView);
	
}
