// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MapStatusUpdate: a change the map applies to its status.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    final LatLng target;
    final float zoom; // NaN keeps the zoom
    final int scrollX, scrollY;
    final LatLngBounds bounds;

    MapStatusUpdate(LatLng target, float zoom, int scrollX, int scrollY, LatLngBounds bounds) {
        this.target = target;
        this.zoom = zoom;
        this.scrollX = scrollX;
        this.scrollY = scrollY;
        this.bounds = bounds;
    }
}
