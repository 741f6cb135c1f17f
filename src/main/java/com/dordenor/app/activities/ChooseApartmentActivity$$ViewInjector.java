/*
 * Binds the three views of the apartment chooser screen to the fields of ChooseApartmentActivity
 * and clears them again. inject looks up each view by id in the given source and casts it to the
 * field's type, and fails when a required view is absent. reset sets all three fields back to
 * null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class ChooseApartmentActivity$$ViewInjector<T extends com.dordenor.app.activities.ChooseApartmentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
