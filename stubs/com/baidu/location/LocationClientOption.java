// Stand-in for the Baidu Location SDK class com.baidu.location.LocationClientOption.
package com.baidu.location;

public class LocationClientOption {
    int scanSpan;
    boolean needAddress;

    /** Fixes come as bd09ll, the only type the app asks for (and the one of baidu-places.json). */
    public void setCoorType(String coorType) {
    }

    /** Below 1000 ms the client takes a single fix per start, as the SDK does. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    /** The mode picks the SDK's sources (GPS, network); the fix here comes from a setting. */
    public void setLocationMode(LocationMode mode) {
    }

    public enum LocationMode {
        Battery_Saving
    }
}
