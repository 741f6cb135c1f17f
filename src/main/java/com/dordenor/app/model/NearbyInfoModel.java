/*
 * Holds a title and a latitude and longitude as doubles, stored unchanged.
 */
package com.dordenor.app.model;

/**
 * A place a web page asks to show the surroundings of.
 */
public class NearbyInfoModel {
    private String Title;
    /**
     * Both read 0.0 until set and are not range checked, so an unset place and one at 0.0, 0.0
     * look the same.
     */
    private double Latitude;
    private double Longitude;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }
}
