// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.route.WalkingRouteResult (no walking searches here).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
