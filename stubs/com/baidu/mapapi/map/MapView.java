// Stand-in for the Baidu Map SDK class com.baidu.mapapi.map.MapView: a view holding one BaiduMap. The map counts as
// loaded after its first layout (onMapLoaded is posted then); a tap goes to the map's marker/map listeners and to
// the view's click listener, a drag scrolls the map. Nothing is drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class MapView extends ViewGroup {
    private final BaiduMap map = new BaiduMap(this);
    private boolean laidOut, scrollGestures = true;
    private float downX, downY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, BaiduMapOptions options) {
        super(context);
        if (options.mapStatus != null) map.apply(MapStatusUpdateFactory.newMapStatus(options.mapStatus));
        scrollGestures = options.scrollGestures;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The zoom buttons are drawn by the SDK's renderer; nothing to draw here. */
    public void showZoomControls(boolean show) {
    }

    /**
     * Does nothing here, whereas the SDK resumes its map rendering; onPause likewise pauses
     * nothing.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroyed = true;
        map.clear();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (laidOut) return;
        laidOut = true;
        map.post(new Runnable() {
            @Override
            public void run() {
                map.loaded();
            }
        });
    }

    /**
     * Only a one-finger drag or tap is read here; pinch zoom, rotation and overlook gestures,
     * which the SDK handles, have no effect.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            float dx = e.getX() - downX, dy = e.getY() - downY;
            if (Math.abs(dx) + Math.abs(dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                if (scrollGestures) map.apply(MapStatusUpdateFactory.scrollBy((int) -dx, (int) -dy));
            } else {
                map.tap(e.getX(), e.getY());
                performClick();
            }
        }
        return true;
    }

    int width() {
        return getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
    }

    int height() {
        return getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
    }

    float density() {
        return getResources().getDisplayMetrics().density;
    }
}
