// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MapPoi (a base-map POI; this map draws none).
package com.baidu.mapapi.map;

public class MapPoi {
}
