// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.BaiduMapOptions. Only the initial status and the scroll
// gesture matter here; the other switches concern what the SDK draws or which gestures it offers.
package com.baidu.mapapi.map;

public class BaiduMapOptions {
    MapStatus mapStatus;
    boolean scrollGestures = true;

    public BaiduMapOptions mapStatus(MapStatus status) {
        mapStatus = status;
        return this;
    }

    public BaiduMapOptions scrollGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        return this;
    }

    /**
     * These six switches ignore their argument here, while the SDK applies each one to the map it
     * creates.
     */
    public BaiduMapOptions compassEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomControlsEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions overlookingGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions rotateGesturesEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions scaleControlEnabled(boolean enabled) {
        return this;
    }

    public BaiduMapOptions zoomGesturesEnabled(boolean enabled) {
        return this;
    }
}
