/*
 * Binds the toolbar, sliding tab strip and view pager of BuildingDetailActivity into its fields,
 * failing with the quoted field description if any view is absent; reset sets all three fields
 * back to null.
 */
package com.dordenor.app.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.SlidingTabLayout;

public class BuildingDetailActivity$$ViewInjector<T extends BuildingDetailActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
  }

  /**
   * Clears the same three fields that inject assigned, so the activity holds no references to its
   * views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
  }
}
