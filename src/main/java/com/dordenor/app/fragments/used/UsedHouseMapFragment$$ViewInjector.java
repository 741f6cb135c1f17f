/*
 * Binds the views of the used-house map layout to fields of UsedHouseMapFragment and wires its two
 * click handlers, then clears those fields again on reset. inject looks up each id through the
 * Finder, casts the view when the field has a narrower type than View, and assigns it. reset nulls
 * the same eleven fields but leaves the click listeners on their views.
 */
package com.dordenor.app.fragments.used;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.baidu.mapapi.map.MapView;
import com.dordenor.app.R;
import com.dordenor.app.views.UsedFilterViews;

/**
 * T may be the fragment or any subclass, so the same binder serves both.
 */
public class UsedHouseMapFragment$$ViewInjector<T extends UsedHouseMapFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the description string in its message when the id is absent from
    // the source, so every view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.uhm_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.uhm_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.uhm_filter_layout, "field 'mFilterLayout'");
    // mFilterLayout, mPopView and mPopTop are declared as plain View, so the found view is
    // assigned without a cast.
    target.mFilterLayout = view;
    view = finder.findRequiredView(source, R.id.uhm_used_filter, "field 'mUsedFilter'");
    target.mUsedFilter = finder.castView(view, R.id.uhm_used_filter, "field 'mUsedFilter'");
    view = finder.findRequiredView(source, R.id.uhm_rent_filter, "field 'mRentFilter'");
    target.mRentFilter = finder.castView(view, R.id.uhm_rent_filter, "field 'mRentFilter'");
    view = finder.findRequiredView(source, R.id.uhm_pop_container, "field 'mPopView'");
    target.mPopView = view;
    view = finder.findRequiredView(source, R.id.uhm_pop_top, "field 'mPopTop'");
    target.mPopTop = view;
    view = finder.findRequiredView(source, R.id.uhm_pop_fragment_layout, "field 'mPopFragmentLayout'");
    target.mPopFragmentLayout = finder.castView(view, R.id.uhm_pop_fragment_layout, "field 'mPopFragmentLayout'");
    view = finder.findRequiredView(source, R.id.uhm_house_count, "field 'mHouseCountTv'");
    target.mHouseCountTv = finder.castView(view, R.id.uhm_house_count, "field 'mHouseCountTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_name, "field 'mHouseNameTv'");
    target.mHouseNameTv = finder.castView(view, R.id.uhm_house_name, "field 'mHouseNameTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_address, "field 'mHouseAddressTv'");
    target.mHouseAddressTv = finder.castView(view, R.id.uhm_house_address, "field 'mHouseAddressTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_price, "field 'mHousePriceTv'");
    target.mHousePriceTv = finder.castView(view, R.id.uhm_house_price, "field 'mHousePriceTv'");
    view = finder.findRequiredView(source, R.id.uhm_house_pop_close, "method 'onCloseClick'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a quick double tap calls onCloseClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onCloseClick();
        }
      });
    // The location view's click starts a location request through the fragment's onLocationClick.
    view = finder.findRequiredView(source, R.id.location_text_view, "method 'onLocationClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onLocationClick();
        }
      });
  }

  /**
   * Only the injected fields are cleared; mFilterView, which onCreateView copies from one of them,
   * keeps its reference.
   */
  @Override public void reset(T target) {
    target.mMapView = null;
    target.mFilterLayout = null;
    target.mUsedFilter = null;
    target.mRentFilter = null;
    target.mPopView = null;
    target.mPopTop = null;
    target.mPopFragmentLayout = null;
    target.mHouseCountTv = null;
    target.mHouseNameTv = null;
    target.mHouseAddressTv = null;
    target.mHousePriceTv = null;
  }
}
