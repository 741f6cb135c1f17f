/*
 * Binds the four views SalesControlTableActivity declares as injected fields. inject finds each
 * required view by its resource ID in the source, casts it to the field's type and assigns it to
 * the target. reset clears the same fields. Each lookup carries the field name, so a missing or
 * mismatched view can be reported by that name.
 */
package com.dordenor.app.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.SlidingTabLayout;

public class SalesControlTableActivity$$ViewInjector<T extends SalesControlTableActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mTabs'");
    target.mTabs = finder.castView(view, R.id.tabs, "field 'mTabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'");
    target.mMainBackground = finder.castView(view, R.id.house_list_main_background, "field 'mMainBackground'");
  }

  /**
   * Nulls every field that inject set, so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mMainBackground = null;
  }
}
