// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.route.TransitRouteLine.
package com.baidu.mapapi.search.route;

public class TransitRouteLine extends RouteLine<RouteStep> {
}
