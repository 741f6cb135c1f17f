// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.core.RouteLine (kept beside the route classes).
package com.baidu.mapapi.search.route;

import java.util.ArrayList;
import java.util.List;

public class RouteLine<T extends RouteStep> {
    final List<T> steps = new ArrayList<>();

    public List<T> getAllStep() {
        return steps;
    }
}
