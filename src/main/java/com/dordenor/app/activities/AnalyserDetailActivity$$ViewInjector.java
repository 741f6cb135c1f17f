/*
 * Binds the views of an analyser detail screen into the fields of an AnalyserDetailActivity and
 * later clears them. inject looks up each of six view ids in the given source and casts the result
 * into the matching field. reset nulls the same six fields, so the activity stops holding the
 * views once unbinding happens. inject has to run after the layout holding these ids is in place,
 * or the lookups fail.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.CircleImageView;

public class AnalyserDetailActivity$$ViewInjector<T extends AnalyserDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls finds a required view and casts it to the type of the target field. If an
   * id is absent, ButterKnife throws, and the quoted description names the field in that error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view variable is reused for every lookup, because each result is stored in the
    // target field straight away.
    view = (View) finder.findRequiredView(source, R.id.analyser_head, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.analyser_head, "field 'mImageView'");
    view = (View) finder.findRequiredView(source, R.id.analyser_name, "field 'analyserName'");
    target.analyserName = finder.castView(view, R.id.analyser_name, "field 'analyserName'");
    view = (View) finder.findRequiredView(source, R.id.analyser_directions, "field 'analyserDirections'");
    target.analyserDirections = finder.castView(view, R.id.analyser_directions, "field 'analyserDirections'");
    view = (View) finder.findRequiredView(source, R.id.evaluationReportCount, "field 'evaluationReportCount'");
    target.evaluationReportCount = finder.castView(view, R.id.evaluationReportCount, "field 'evaluationReportCount'");
    view = (View) finder.findRequiredView(source, R.id.delegateReportCount, "field 'delegateReportCount'");
    target.delegateReportCount = finder.castView(view, R.id.delegateReportCount, "field 'delegateReportCount'");
    view = (View) finder.findRequiredView(source, R.id.analyser_content_layout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.analyser_content_layout, "field 'mLinearLayout'");
  }

  /**
   * Clears exactly the fields inject set, so reset and inject must name the same six members.
   */
  @Override public void reset(T target) {
    target.mImageView = null;
    target.analyserName = null;
    target.analyserDirections = null;
    target.evaluationReportCount = null;
    target.delegateReportCount = null;
    target.mLinearLayout = null;
  }
}
