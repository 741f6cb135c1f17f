// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.route.RoutePlanSearch: a route is one straight leg
// between its nodes (named nodes are looked up in baidu-places.json), timed at a fixed speed per mode, and is
// delivered to the listener on the main thread; an unknown node gives RESULT_NOT_FOUND.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public void drivingSearch(DrivingRoutePlanOption option) {
        LatLng from = locate(option.from, null), to = locate(option.to, null);
        DrivingRouteLine line = null;
        if (from != null && to != null) {
            line = new DrivingRouteLine();
            line.steps.add(new DrivingRouteLine.DrivingStep(from, to));
        }
        final DrivingRouteResult result = new DrivingRouteResult(line);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetDrivingRouteResult(result);
            }
        });
    }

    public void transitSearch(TransitRoutePlanOption option) {
        LatLng from = locate(option.from, option.city), to = locate(option.to, option.city);
        TransitRouteLine line = null;
        if (from != null && to != null) {
            line = new TransitRouteLine();
            line.steps.add(new RouteStep(from, to, 20 / 3.6)); // 20 km/h by bus or metro, stops included
        }
        final TransitRouteResult result = new TransitRouteResult(line);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetTransitRouteResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }

    private static LatLng locate(PlanNode node, String city) {
        if (node == null) return null;
        if (node.location != null) return node.location;
        if (node.name == null || node.name.isEmpty()) return null;
        Places.Place best = null; // the shortest name holding the one asked for: "春熙路" is the station, not a shop
        for (Places.Place p : Places.find(null, node.city != null ? node.city : city, null, 0)) {
            if ((p.name.contains(node.name) || node.name.contains(p.name))
                    && (best == null || p.name.length() < best.name.length())) best = p;
        }
        return best == null ? null : best.location();
    }
}
