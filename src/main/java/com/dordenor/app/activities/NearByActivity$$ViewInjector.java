/*
 * Binds the four views of the nearby-map screen to the target's fields and clears them again.
 * inject looks up each view by its id through the finder, which requires the view to exist and
 * names the field in its description, then casts it to the field's type. reset sets the same four
 * fields back to null.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dordenor.app.R;

public class NearByActivity$$ViewInjector<T extends NearByActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mapView, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.mapView, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.nearbyList, "field 'mNearbyList'");
    target.mNearbyList = finder.castView(view, R.id.nearbyList, "field 'mNearbyList'");
    view = finder.findRequiredView(source, R.id.rgNearby, "field 'mRgNearby'");
    target.mRgNearby = finder.castView(view, R.id.rgNearby, "field 'mRgNearby'");
    view = finder.findRequiredView(source, R.id.naviBtn, "field 'mNavBtn'");
    target.mNavBtn = finder.castView(view, R.id.naviBtn, "field 'mNavBtn'");
  }

  /**
   * Only the four fields that inject filled are nulled, so reset is its exact inverse.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mNearbyList = null;
    target.mRgNearby = null;
    target.mNavBtn = null;
  }
}
