// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.Projection: Web-Mercator screen <-> LatLng for the
// map's current centre, zoom and view size (256 px tiles scaled by the screen density).
package com.baidu.mapapi.map;

import android.graphics.Point;
import com.baidu.mapapi.model.LatLng;

public final class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    public LatLng fromScreenLocation(Point p) {
        return fromScreen(map.target, map.zoom, map.view.width(), map.view.height(), map.view.density(), p.x, p.y);
    }

    public Point toScreenLocation(LatLng ll) {
        double size = worldSize(map.zoom, map.view.density());
        double dx = (x(ll.longitude) - x(map.target.longitude)) * size;
        double dy = (y(ll.latitude) - y(map.target.latitude)) * size;
        return new Point((int) Math.round(map.view.width() / 2.0 + dx), (int) Math.round(map.view.height() / 2.0 + dy));
    }

    static LatLng fromScreen(LatLng centre, float zoom, int w, int h, float density, double px, double py) {
        double size = worldSize(zoom, density);
        double wx = x(centre.longitude) + (px - w / 2.0) / size;
        double wy = y(centre.latitude) + (py - h / 2.0) / size;
        double lng = (wx - Math.floor(wx)) * 360 - 180; // wrapped into -180..180
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * Math.max(0, Math.min(1, wy))))));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    static double x(double lng) {
        return (lng + 180) / 360;
    }

    static double y(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85.05, Math.min(85.05, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
