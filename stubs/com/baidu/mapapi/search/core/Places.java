// Stand-in for Baidu's place servers, which the search and location SDKs ask: the points of baidu-places.json
// (stubs/, on the class path), filtered by keyword (name or category contains it), city and distance.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;
import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.model.LatLng;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Scanner;

public final class Places {
    public static class Place {
        public String name, address, city, province, category;
        public double lat, lng;

        public LatLng location() {
            return new LatLng(lat, lng);
        }
    }

    private static List<Place> all;

    public static synchronized List<Place> all() {
        if (all == null) {
            InputStream in = Places.class.getResourceAsStream("/baidu-places.json");
            all = in == null ? new ArrayList<Place>()
                    : JSON.parseArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), Place.class);
        }
        return all;
    }

    /** Places matching every criterion given (null or 0 = any), nearest first when a centre is given. */
    public static List<Place> find(String keyword, String city, final LatLng centre, int radius) {
        List<Place> found = new ArrayList<>();
        for (Place p : all()) {
            if (keyword != null && !p.name.contains(keyword) && !p.category.contains(keyword)) continue;
            if (city != null && !sameCity(city, p.city)) continue;
            if (centre != null && radius > 0 && distance(centre, p.location()) > radius) continue;
            found.add(p);
        }
        if (centre != null) {
            Collections.sort(found, new Comparator<Place>() {
                @Override
                public int compare(Place a, Place b) {
                    return Double.compare(distance(centre, a.location()), distance(centre, b.location()));
                }
            });
        }
        return found;
    }

    /** "成都" names the same city as "成都市". */
    public static boolean sameCity(String a, String b) {
        return a != null && b != null && !a.isEmpty() && !b.isEmpty() && (a.contains(b) || b.contains(a));
    }

    /** Great-circle distance in metres (haversine). */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Results reach the app's listeners on the main thread, as the SDK delivers them. */
    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
