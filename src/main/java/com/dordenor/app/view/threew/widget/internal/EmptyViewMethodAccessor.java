package com.dordenor.app.view.threew.widget.internal;

import android.view.View;

/**
 * Exposes both the public setEmptyView and the internal variant that must reach the superclass.
 */
public interface EmptyViewMethodAccessor {

	/*
	 * Public methods which exist in ListView/GridView which call into internal
	 * methods
	 */

	void setEmptyView(View emptyView);

	/*
	 * Internal methods which need to be called. The superclass implementation
	 * must be called and properly handled at some point.
	 */

	void setEmptyViewInternal(View emptyView);

}
