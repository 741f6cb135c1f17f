/*
 * Draws a transit route on a Baidu map, giving the start and end points a marker built from the
 * icon_transparent drawable and drawing the route line in one fixed colour parsed from a hex
 * string. A new descriptor is built from the resource on each marker call.
 */
package com.dordenor.app.views;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.dordenor.app.R;

public class MetroRouteOverlay extends TransitRouteOverlay {
    public MetroRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_transparent);
    }

    @Override
    public int getLineColor() {
        return Color.parseColor("#ff8a00");
    }
}
