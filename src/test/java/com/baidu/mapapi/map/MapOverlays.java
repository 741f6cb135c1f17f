/*
 * Test helpers that read markers and overlays off a MapView's map and tap a marker where it shows
 * on screen.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/** The markers and overlays on a stand-in map, and a tap on a marker as the user would make it. */
public final class MapOverlays {

    /** The markers whose extra info holds this int (e.g. the model type a screen stored there). */
    public static List<Marker> markers(MapView view, String key, int value) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : new ArrayList<>(view.getMap().overlays)) {
            // -1 is the fallback for a missing key, so a marker without the key matches only when
            // value is -1.
            if (o instanceof Marker && o.getExtraInfo() != null && o.getExtraInfo().getInt(key, -1) == value) found.add((Marker) o);
        }
        return found;
    }

    public static boolean has(MapView view, Class<? extends Overlay> type) {
        for (Overlay o : view.getMap().overlays) if (type.isInstance(o)) return true;
        return false;
    }

    public static void tap(MapView view, Marker marker) {
        Point at = view.getMap().getProjection().toScreenLocation(marker.getPosition());
        int h = marker.icon != null ? marker.icon.height : 0;
        // Taps the icon's vertical middle: with anchorY 1 and a 40 px icon the tap lands 20 px
        // above the position; anchorY 0.5 or no icon taps the position itself.
        view.getMap().tap(at.x, at.y - (marker.anchorY - 0.5f) * h);
    }

    /** Every marker on the map. */
    public static List<Marker> markers(MapView view) {
        List<Marker> found = new ArrayList<>();
        for (Overlay o : new ArrayList<>(view.getMap().overlays)) if (o instanceof Marker) found.add((Marker) o);
        return found;
    }
}
