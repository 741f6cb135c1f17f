// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.geocode.GeoCoder: geocodes an address in a city
// from baidu-places.json (a place of that name, else the centre of the places whose address holds it, e.g. a
// district) and delivers the result on the main thread.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public void geocode(GeoCodeOption option) {
        LatLng found = null;
        double lat = 0, lng = 0;
        int n = 0;
        for (Places.Place p : Places.find(null, option.city, null, 0)) {
            if (option.address == null) break;
            if (p.name.equals(option.address)) {
                found = p.location();
                break;
            }
            if (p.address.contains(option.address)) {
                lat += p.lat;
                lng += p.lng;
                n++;
            }
        }
        if (found == null && n > 0) found = new LatLng(lat / n, lng / n);
        final GeoCodeResult result = new GeoCodeResult(found, option.address);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetGeoCodeResult(result);
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
