/*
 * Binds MatterSearchActivity's tab strip and pager from the given source into mTabs and
 * mViewPager, and nulls both again in reset. findRequiredView is used for each, so a layout
 * lacking either id fails at bind time instead of leaving a field null.
 */
package com.dordenor.app.activities.matter;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.SlidingTabLayout;

public class MatterSearchActivity$$ViewInjector<T extends MatterSearchActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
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
