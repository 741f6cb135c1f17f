/*
 * Binds the PagingListView with id guideEvaluationList, which must be present in the layout, to
 * GuideEvaluationFragment's mGuideEvaluationList field, casting it to that type; reset sets the
 * field back to null so the fragment no longer holds the view.
 */
package com.dordenor.app.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class GuideEvaluationFragment$$ViewInjector<T extends com.dordenor.app.fragments.GuideEvaluationFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.guideEvaluationList, "field 'mGuideEvaluationList'");
    target.mGuideEvaluationList = (PagingListView) finder.castView(view, R.id.guideEvaluationList, "field 'mGuideEvaluationList'");
  }
  @Override public void reset(T target) {
    target.mGuideEvaluationList = null;
  }
}
