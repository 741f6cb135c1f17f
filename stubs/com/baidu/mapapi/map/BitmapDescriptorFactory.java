// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.BitmapDescriptorFactory.
package com.baidu.mapapi.map;

import android.content.res.Resources;
import android.view.View;

public class BitmapDescriptorFactory {
    /**
     * The resource is never decoded: the icon is a fixed 48 dp square, whereas the SDK takes its
     * size from the image.
     */
    public static BitmapDescriptor fromResource(int resId) {
        int size = (int) (48 * Resources.getSystem().getDisplayMetrics().density);
        return new BitmapDescriptor(resId, null, size, size);
    }

    /** Lays the view out at its own size, as the SDK does before rendering it into the icon. */
    public static BitmapDescriptor fromView(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return new BitmapDescriptor(0, view, view.getMeasuredWidth(), view.getMeasuredHeight());
    }
}
