// Stand-in for the Baidu Search SDK class com.baidu.mapapi.search.poi.PoiSearch: answers from baidu-places.json
// (see core.Places) and delivers the result to the listener on the main thread.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK returns whether the request went out; this returns nothing.
     */
    public void searchInCity(PoiCitySearchOption option) {
        search(option.keyword, option.city, null, 0);
    }

    public void searchNearby(PoiNearbySearchOption option) {
        search(option.keyword, null, option.location, option.radius);
    }

    public void destroy() {
        listener = null;
    }

    /**
     * All matches come in one unpaged result; the SDK sends a page at a time.
     */
    private void search(String keyword, String city, LatLng centre, int radius) {
        List<PoiInfo> pois = new ArrayList<>();
        for (Places.Place p : Places.find(keyword, city, centre, radius)) {
            PoiInfo info = new PoiInfo();
            info.name = p.name;
            info.address = p.address;
            info.city = p.city;
            info.location = p.location();
            pois.add(info);
        }
        final PoiResult result = new PoiResult(pois);
        Places.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onGetPoiResult(result);
            }
        });
    }
}
