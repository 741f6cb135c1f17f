/*
 * Copies the name, city, address and coordinates out of a Baidu PoiInfo into a Serializable
 * object, so the chosen place can be put in an Intent without carrying the SDK type.
 */
package com.dordenor.app.model.matter;

import com.baidu.mapapi.search.core.PoiInfo;

import java.io.Serializable;

/**
 * The place picked for a post, taken from a Baidu POI so it can travel in an Intent.
 */
@SuppressWarnings("serial")
public class MatterPoi implements Serializable {
    private String name;
    private String city;
    private String address;
    private String province;
    private String area;
    private double lat;
    private double lng;

    /**
     * Reads the PoiInfo's public fields once; when it has no location, lat and lng keep their
     * default 0.0.
     */
    public MatterPoi(PoiInfo poi) {
        name = poi.name;
        city = poi.city;
        address = poi.address;
        if (poi.location != null) {
            lat = poi.location.latitude;
            lng = poi.location.longitude;
        }
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public String getProvince() {
        return province;
    }

    public String getArea() {
        return area;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
