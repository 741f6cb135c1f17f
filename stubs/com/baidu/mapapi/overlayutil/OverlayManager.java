// Stand-in for the OverlayManager of Baidu's demo overlay helpers (com.baidu.mapapi.overlayutil): puts a route's
// line and node markers on a map, takes them off again and fits the map to them.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RouteStep;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private final List<Overlay> overlays = new ArrayList<>();
    RouteLine<? extends RouteStep> line;

    OverlayManager(BaiduMap map) {
        this.map = map;
    }

    public BitmapDescriptor getStartMarker() {
        return null;
    }

    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** 0 draws the line in the helpers' default colour. */
    public int getLineColor() {
        return 0;
    }

    /** The line through the legs, a marker where each leg starts and the terminal marker where the last one ends. */
    public void addToMap() {
        removeFromMap();
        if (line == null || line.getAllStep().isEmpty()) return;
        List<? extends RouteStep> steps = line.getAllStep();
        List<LatLng> points = new ArrayList<>();
        for (int i = 0; i < steps.size(); i++) {
            points.add(steps.get(i).getEntrance());
            MarkerOptions o = new MarkerOptions().position(steps.get(i).getEntrance()).zIndex(10);
            overlays.add(map.addOverlay(i == 0 ? o.icon(getStartMarker()) : o));
        }
        points.add(steps.get(steps.size() - 1).getExit());
        overlays.add(map.addOverlay(new MarkerOptions().position(points.get(points.size() - 1))
                .icon(getTerminalMarker()).zIndex(10)));
        overlays.add(map.addOverlay(new PolylineOptions().points(points)
                .color(getLineColor() != 0 ? getLineColor() : 0xB2004EFF)));
    }

    public void removeFromMap() {
        for (Overlay o : overlays) o.remove();
        overlays.clear();
    }

    public void zoomToSpan() {
        if (overlays.isEmpty()) return;
        LatLngBounds.Builder b = new LatLngBounds.Builder();
        for (Overlay o : overlays) if (o instanceof Marker) b.include(((Marker) o).getPosition());
        map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(b.build()));
    }

    /** A tap on one of this route's markers is taken (consumed) by the overlay. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return overlays.contains(marker);
    }
}
