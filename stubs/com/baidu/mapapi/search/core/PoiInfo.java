// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.core.PoiInfo.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public LatLng location;
}
