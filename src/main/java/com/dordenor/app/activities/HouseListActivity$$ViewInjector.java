/*
 * Connects a HouseListActivity to its layout: each required view is looked up by resource id in
 * the given source, cast, and stored in the matching field of the target. Two buttons are then
 * wired to the target's estateClick and carAppointClick through debouncing click listeners. reset
 * nulls the eight view fields again.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class HouseListActivity$$ViewInjector<T extends com.dordenor.app.activities.HouseListActivity> implements ButterKnife.Injector<T> {
  /**
   * The description string passed with each lookup names the field or method it serves, so a
   * layout without one of these ids fails with a message pointing at that member. The single view
   * variable is reused for every lookup.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pagingList, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.pagingList, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.filter, "field 'mFilterview'");
    target.mFilterview = finder.castView(view, R.id.filter, "field 'mFilterview'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'");
    target.mMainBackground = finder.castView(view, R.id.house_list_main_background, "field 'mMainBackground'");
    view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
    target.mTopContainer = finder.castView(view, R.id.top_container, "field 'mTopContainer'");
    view = finder.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout'");
    target.mFilterLayout = finder.castView(view, R.id.filter_layout, "field 'mFilterLayout'");
    view = finder.findRequiredView(source, R.id.houseBottomLayout, "field 'mBottomContainer'");
    target.mBottomContainer = finder.castView(view, R.id.houseBottomLayout, "field 'mBottomContainer'");
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'house_maplist_type'");
    target.house_maplist_type = finder.castView(view, R.id.house_maplist_type, "field 'house_maplist_type'");
    view = finder.findRequiredView(source, R.id.seek_estate_btn, "method 'estateClick'");
    // DebouncingOnClickListener ignores repeated taps that arrive before it re-enables itself on
    // the main thread, so a quick double tap runs estateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.estateClick();
      }
    });
    view = finder.findRequiredView(source, R.id.car_appoint, "method 'carAppointClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.carAppointClick();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mFilterview = null;
    target.mFlowLayout = null;
    target.mMainBackground = null;
    target.mTopContainer = null;
    target.mFilterLayout = null;
    target.mBottomContainer = null;
    target.house_maplist_type = null;
  }
}
