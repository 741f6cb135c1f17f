/*
 * Looks up the paging list with id guideInfoList in the given source and casts it into
 * GuideInfoFragment's field; reset sets that field back to null.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class GuideInfoFragment$$ViewInjector<T extends GuideInfoFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideInfoList, "field 'mGuideInfoList'");
    target.mGuideInfoList = (PagingListView) finder.castView(view, R.id.guideInfoList, "field 'mGuideInfoList'");
  }

  @Override public void reset(T target) {
    target.mGuideInfoList = null;
  }
}
