/*
 * Adapter contract with one method, getActualSize, which returns an int size.
 */
package com.dordenor.lib.views.vpi;

public interface CirclePageIndicatorAdapter {

	public abstract int getActualSize();
}
