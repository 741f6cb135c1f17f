/*
 * Holds an address in several forms plus a position, all as Strings with plain accessors.
 */
package com.dordenor.app.model.matter;

import java.io.Serializable;

@SuppressWarnings("serial")
public class GeoEntity implements Serializable {
    private String Address;
    private String ShortAddress;
    private String City;
    private String Province;
    private String Area;
    /**
     * Latitude and Longitude are Strings here, unlike the double coordinates of Filter and
     * NearbyInfoModel, so code that moves values between them must parse or format them and decide
     * what to do when the text is null, empty or not a number.
     */
    private String Latitude;
    private String Longitude;

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getShortAddress() {
        return ShortAddress;
    }

    public void setShortAddress(String shortAddress) {
        ShortAddress = shortAddress;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String area) {
        Area = area;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }
}
