// Stand-in for the Baidu Location SDK class com.baidu.location.BDLocation: one fix (bd09ll). A failed fix has
// latitude and longitude 4.9E-324 and no address, as the SDK reports it.
package com.baidu.location;

public class BDLocation {
    double latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE;
    float radius;
    String city, province, street, streetNumber, addrStr;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getStreet() {
        return street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
