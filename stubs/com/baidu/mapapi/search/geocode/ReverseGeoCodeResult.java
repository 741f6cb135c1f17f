// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.geocode.ReverseGeoCodeResult (no reverse searches here).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class ReverseGeoCodeResult extends SearchResult {
}
