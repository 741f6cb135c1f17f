/*
 * Binds the detail screen's views to HouseTypeDetailsActivity and wires its three click handlers.
 * inject looks up each id in source, failing with the quoted description if the view is absent,
 * and casts where the field has a specific type. reset clears the field references but leaves the
 * listeners attached to the views.
 */
package com.dordenor.app.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.MyViewPager;

public class HouseTypeDetailsActivity$$ViewInjector<T extends HouseTypeDetailsActivity>
    implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.ht_bottom_buttons, "field 'mBottomButtonsViews'");
    target.mBottomButtonsViews = view;
    view = finder.findRequiredView(source, R.id.back_button, "field 'mBackBtn' and method 'onClick'");
    target.mBackBtn = view;
    // DebouncingOnClickListener drops a second click that arrives before the main thread has
    // handled the first, so a double tap on back calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_button, "field 'mShareBtn'");
    target.mShareBtn = view;
    // The contact and car views have no field; they are looked up only to attach listeners that
    // forward to onContact and onCar.
    view = finder.findRequiredView(source, R.id.ht_contact, "method 'onContact'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onContact(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ht_car, "method 'onCar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onCar(p0);
      }
    });
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mViewPager = null;
    target.mBottomButtonsViews = null;
    target.mBackBtn = null;
    target.mShareBtn = null;
  }
}
