// Stand-in for the Baidu Location SDK class com.baidu.location.LocationClient. The fix comes from the system property
// dordenor.location ("lat,lng", bd09ll); unset or unreadable gives a failed fix. With an address asked for, the
// address is that of the nearest place of baidu-places.json within 50 km. Fixes reach the registered listeners on
// the main thread: one per start(), then one every scanSpan ms while started when scanSpan >= 1000, and one per
// requestLocation() on a started client.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocationClient {
    private static final Pattern ADDRESS = Pattern.compile("(.*?[区县])?(.*?)(\\d+号)?");
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private final Runnable scan = new Runnable() {
        @Override
        public void run() {
            deliver();
            if (started && option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };
    private final Runnable once = new Runnable() {
        @Override
        public void run() {
            deliver();
        }
    };

    /**
     * The context is ignored here; the SDK's client uses it to reach its location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) return;
        started = true;
        handler.post(scan);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(scan);
        handler.removeCallbacks(once);
    }

    public void requestLocation() {
        if (started) handler.post(once);
    }

    private void deliver() {
        if (!started) return;
        BDLocation fix = fix(option.needAddress);
        for (BDLocationListener l : new ArrayList<>(listeners)) l.onReceiveLocation(fix);
    }

    private static BDLocation fix(boolean withAddress) {
        BDLocation fix = new BDLocation();
        try {
            String[] latLng = System.getProperty("dordenor.location").split(",");
            fix.latitude = Double.parseDouble(latLng[0].trim());
            fix.longitude = Double.parseDouble(latLng[1].trim());
        } catch (RuntimeException e) {
            return new BDLocation();
        }
        if (!withAddress) return fix;
        LatLng here = new LatLng(fix.latitude, fix.longitude);
        List<Places.Place> near = Places.find(null, null, here, 50000);
        if (near.isEmpty()) return fix;
        Places.Place p = near.get(0);
        Matcher m = ADDRESS.matcher(p.address);
        m.matches();
        fix.province = p.province;
        fix.city = p.city;
        fix.street = m.group(2);
        fix.streetNumber = m.group(3) == null ? "" : m.group(3);
        fix.addrStr = (p.province.equals(p.city) ? "" : p.province) + p.city + p.address;
        return fix;
    }
}
