/*
 * Binds the four views that BusinessHouseFragment's layout must contain to its package-private
 * fields, and clears them again. inject looks up each id through the ButterKnife finder, which
 * fails when a required view is absent, then casts the view to its field's type. reset nulls the
 * same fields so the fragment stops holding the views.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.app.views.FilterViews;
import com.dordenor.lib.views.paginglistview.PagingListView;

import org.apmem.tools.layouts.FlowLayout;

public class BusinessHouseFragment$$ViewInjector<T extends com.dordenor.app.fragments.BusinessHouseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.pagingList, "field 'mPagingList'");
    target.mPagingList = (PagingListView) finder.castView(view, R.id.pagingList, "field 'mPagingList'");
    view = (View) finder.findRequiredView(source, R.id.filter, "field 'mFilterview'");
    target.mFilterview = (FilterViews) finder.castView(view, R.id.filter, "field 'mFilterview'");
    view = (View) finder.findRequiredView(source, R.id.business_list_main_background, "field 'mMainBackground'");
    target.mMainBackground = (FrameLayout) finder.castView(view, R.id.business_list_main_background, "field 'mMainBackground'");
    view = (View) finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = (FlowLayout) finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
  }
  /**
   * Sets every field bound in inject back to null, so call it once the view hierarchy goes away.
   */
  @Override public void reset(T target) {
    target.mPagingList = null;
    target.mFilterview = null;
    target.mMainBackground = null;
    target.mFlowLayout = null;
  }
}
