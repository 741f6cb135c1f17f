/*
 * Contract for a pull-to-zoom view: exposes its root, header and zoom views, reports its mode
 * flags, and reads styled XML attributes.
 */
package com.dordenor.lib.views.pullToZoom;

import android.content.res.TypedArray;
import android.view.View;

public interface IPullToZoom<T extends View> {
    T getPullRootView();

    View getHeaderView();

    View getZoomView();

    boolean isHideHeader();

    boolean isParallax();

    boolean isPullToZoomEnabled();

    boolean isZooming();

    void handleStyledAttributes(TypedArray a);
}
