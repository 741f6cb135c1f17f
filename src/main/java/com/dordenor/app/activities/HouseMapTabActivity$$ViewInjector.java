/*
 * Binds four required views of HouseMapTabActivity: the tab indicator, the pager, the search
 * layout and the search button. It routes a debounced click on the button to onSearchClick, and
 * reset nulls all four fields.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.MyViewPager;
import com.dordenor.lib.views.vpi.RoundTabPageIndicator;

// Generated code from Butter Knife. Do not modify!
public class HouseMapTabActivity$$ViewInjector<T extends com.dordenor.app.activities.HouseMapTabActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    // The target fields are plain View, so no cast is needed and the found view is assigned
    // directly.
    view = finder.findRequiredView(source, R.id.house_map_tab_search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
    view = finder.findRequiredView(source, R.id.search_btn_layout, "field 'mSearchBtn' and method 'onSearchClick'");
    target.mSearchBtn = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onSearchClick();
        }
      }
    );
  }

  /**
   * The listener on the search button is left in place; only the references are cleared.
   */
  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
    target.mSearchLayout = null;
    target.mSearchBtn = null;
  }
}
