/*
 * Callback that receives two integer values when a layout change is reported.
 */
package com.dordenor.imclient.view;

public interface LayoutChangeListener {
    public void doChange(int l, int t);
}
