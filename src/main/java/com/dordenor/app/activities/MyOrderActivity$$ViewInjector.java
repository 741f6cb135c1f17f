/*
 * Binds MyOrderActivity's tab strip and view pager to required views in the given source and
 * clears both references on reset; a missing id fails at injection with the quoted field
 * description.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class MyOrderActivity$$ViewInjector<T extends com.dordenor.app.activities.MyOrderActivity>
        implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  @Override public void reset(T target) {
    target.mTabs = null;
    target.mViewPager = null;
  }
}
