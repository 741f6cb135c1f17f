// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.BaiduMap: the map's state (status, overlays, my-location
// layer, info window) and its listeners, fired on the main thread as the SDK does. Nothing is drawn.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;

    final MapView view;
    LatLng target = new LatLng(39.914935, 116.403119); // the SDK's default centre (Beijing)
    float zoom = 12;
    final List<Overlay> overlays = new ArrayList<>();
    int mapType = MAP_TYPE_NORMAL;
    boolean myLocationEnabled;
    MyLocationData myLocationData;
    MyLocationConfiguration myLocationConfiguration;
    InfoWindow infoWindow;
    boolean destroyed;
    private OnMarkerClickListener markerClickListener;
    private OnMapStatusChangeListener statusChangeListener;
    private OnMapClickListener mapClickListener;
    private OnMapLoadedCallback loadedCallback;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }

    public void setMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    /**
     * No animation in this stub: the status jumps to the new value at once, and the listener gets
     * start, change and finish in one post, where the SDK animates and reports changes along the
     * way.
     */
    public void animateMapStatus(MapStatusUpdate update) {
        apply(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.create();
        overlay.map = this;
        overlays.add(overlay);
        return overlay;
    }

    public void clear() {
        for (Overlay o : overlays) o.map = null;
        overlays.clear();
        infoWindow = null;
    }

    public Projection getProjection() {
        return new Projection(this);
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public void setMyLocationData(MyLocationData data) {
        myLocationData = data;
    }

    public void setMyLocationConfigeration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        this.infoWindow = infoWindow;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        markerClickListener = l;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        statusChangeListener = l;
    }

    public void setOnMapClickListener(OnMapClickListener l) {
        mapClickListener = l;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback l) {
        loadedCallback = l;
    }

    MapStatus status() {
        int w = view.width(), h = view.height();
        float d = view.density();
        LatLng ne = Projection.fromScreen(target, zoom, w, h, d, w, 0);
        LatLng sw = Projection.fromScreen(target, zoom, w, h, d, 0, h);
        return new MapStatus(target, zoom, new LatLngBounds.Builder().include(ne).include(sw).build());
    }

    /** Applies the update, then tells the listener set at this moment (start, change, finish) on the main thread. */
    void apply(MapStatusUpdate u) {
        final MapStatus before = status();
        if (u.bounds != null) {
            LatLngBounds b = u.bounds;
            target = new LatLng((b.northeast.latitude + b.southwest.latitude) / 2,
                    (b.northeast.longitude + b.southwest.longitude) / 2);
            double fx = Math.max(Projection.x(b.northeast.longitude) - Projection.x(b.southwest.longitude), 1e-9);
            double fy = Math.max(Projection.y(b.southwest.latitude) - Projection.y(b.northeast.latitude), 1e-9);
            double fit = Math.min(view.width() / fx, view.height() / fy) / (256 * view.density());
            zoom = (float) (Math.log(fit) / Math.log(2));
        }
        if (u.target != null) target = u.target;
        if (!Float.isNaN(u.zoom)) zoom = u.zoom;
        if (u.scrollX != 0 || u.scrollY != 0) {
            target = Projection.fromScreen(target, zoom, view.width(), view.height(), view.density(),
                    view.width() / 2.0 + u.scrollX, view.height() / 2.0 + u.scrollY);
        }
        zoom = Math.max(3, Math.min(21, zoom));
        final OnMapStatusChangeListener l = statusChangeListener;
        if (l == null) return;
        final MapStatus after = status();
        post(new Runnable() {
            @Override
            public void run() {
                l.onMapStatusChangeStart(before);
                l.onMapStatusChange(after);
                l.onMapStatusChangeFinish(after);
            }
        });
    }

    void loaded() {
        if (loadedCallback != null) loadedCallback.onMapLoaded();
    }

    /** A tap at view pixel (x, y): the info window under it gets its listener, else the topmost marker under it
     *  gets the marker listener, otherwise the map listener. */
    void tap(float x, float y) {
        Marker hit = null;
        Projection p = getProjection();
        if (infoWindow != null && infoWindow.listener != null) {
            Point at = p.toScreenLocation(infoWindow.position);
            int w = infoWindow.bitmap.width, h = infoWindow.bitmap.height;
            float left = at.x - w / 2f, bottom = at.y - infoWindow.yOffset;
            if (x >= left && x <= left + w && y >= bottom - h && y <= bottom) {
                infoWindow.listener.onInfoWindowClick();
                return;
            }
        }
        for (Overlay o : overlays) {
            if (!(o instanceof Marker) || (hit != null && o.zIndex < hit.zIndex)) continue;
            Marker m = (Marker) o;
            Point at = p.toScreenLocation(m.position);
            int w = m.icon != null ? m.icon.width : 0, h = m.icon != null ? m.icon.height : 0;
            float left = at.x - m.anchorX * w, top = at.y - m.anchorY * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) hit = m;
        }
        if (hit != null) {
            if (markerClickListener != null) markerClickListener.onMarkerClick(hit);
        } else if (mapClickListener != null) {
            mapClickListener.onMapClick(p.fromScreenLocation(new Point((int) x, (int) y)));
        }
    }

    void post(final Runnable r) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed) r.run();
            }
        });
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);

        boolean onMapPoiClick(MapPoi poi);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }
}
