// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.core.RouteStep (kept beside the route classes):
// one straight leg with its length and the time it takes at the mode's speed.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

public class RouteStep {
    final LatLng entrance, exit;
    final int distance; // metres
    final int duration; // seconds

    RouteStep(LatLng entrance, LatLng exit, double metresPerSecond) {
        this.entrance = entrance;
        this.exit = exit;
        distance = (int) Math.round(Places.distance(entrance, exit));
        duration = (int) Math.round(distance / metresPerSecond);
    }

    public LatLng getEntrance() {
        return entrance;
    }

    public LatLng getExit() {
        return exit;
    }
}
