// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MarkerOptions.
package com.baidu.mapapi.map;

import android.os.Bundle;
import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private final Marker m = new Marker();

    public MarkerOptions position(LatLng position) {
        m.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        m.icon = icon;
        return this;
    }

    /** Perspective only changes how the icon is drawn; nothing is drawn here. */
    public MarkerOptions perspective(boolean perspective) {
        return this;
    }

    public MarkerOptions zIndex(int zIndex) {
        m.zIndex = zIndex;
        return this;
    }

    public MarkerOptions title(String title) {
        m.title = title;
        return this;
    }

    public MarkerOptions anchor(float x, float y) {
        m.anchorX = x;
        m.anchorY = y;
        return this;
    }

    public MarkerOptions extraInfo(Bundle extraInfo) {
        m.extraInfo = extraInfo;
        return this;
    }

    @Override
    Overlay create() {
        Marker marker = new Marker();
        marker.position = m.position;
        marker.icon = m.icon;
        marker.title = m.title;
        marker.zIndex = m.zIndex;
        marker.anchorX = m.anchorX;
        marker.anchorY = m.anchorY;
        marker.extraInfo = m.extraInfo;
        return marker;
    }
}
