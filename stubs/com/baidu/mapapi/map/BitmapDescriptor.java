// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.BitmapDescriptor: holds the icon's source and size.
package com.baidu.mapapi.map;

import android.view.View;

public class BitmapDescriptor {
    final int resId;
    final View view;
    final int width, height;

    BitmapDescriptor(int resId, View view, int width, int height) {
        this.resId = resId;
        this.view = view;
        this.width = width;
        this.height = height;
    }

    /** Nothing is rendered, so there is no bitmap to free. */
    public void recycle() {
    }
}
