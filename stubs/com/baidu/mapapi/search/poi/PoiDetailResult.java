// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.poi.PoiDetailResult (no detail searches here).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
