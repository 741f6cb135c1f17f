/*
 * Extends the PhotoScrollerActivity binding. inject binds the parent's views first, then the
 * container view and the consult analyzer view, casting the latter to its field type. reset clears
 * the parent's fields before these two.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.DrawableCenterTextView;

public class HousesDetailActivity$$ViewInjector<T extends HousesDetailActivity>
    extends PhotoScrollerActivity$$ViewInjector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    super.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = view;
    view = finder.findRequiredView(source, R.id.hd_consult_analyzer, "field 'mConsultAnalyzerView'");
    target.mConsultAnalyzerView = finder.castView(view, R.id.hd_consult_analyzer, "field 'mConsultAnalyzerView'");
  }

  @Override public void reset(T target) {
    super.reset(target);
    target.mContainer = null;
    target.mConsultAnalyzerView = null;
  }
}
