/*
 * Binds the six views of the interest-picking screen to the activity's fields and clears them
 * again. inject looks up each view by its resource id in the given source, casts it to the field's
 * type and stores it. The text passed with each lookup names the field for the error raised when a
 * required view is absent. reset nulls the same six fields so the views are no longer held.
 */
package com.dordenor.app.activities.matter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.vpi.CirclePageIndicator;

public class MatterInterestsSelectActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterInterestsSelectActivity>
        implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so a layout lacking any of these ids fails here rather than leaving a
   * null field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_matter_go, "field 'iv_matter_go'");
    target.iv_matter_go = finder.castView(view, R.id.iv_matter_go, "field 'iv_matter_go'");
    view = finder.findRequiredView(source, R.id.iv_matter_house, "field 'iv_matter_house'");
    target.iv_matter_house = finder.castView(view, R.id.iv_matter_house, "field 'iv_matter_house'");
    view = finder.findRequiredView(source, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
    target.iv_matter_fxs = finder.castView(view, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
    view = finder.findRequiredView(source, R.id.iv_matter_dv, "field 'iv_matter_dv'");
    target.iv_matter_dv = finder.castView(view, R.id.iv_matter_dv, "field 'iv_matter_dv'");
    view = finder.findRequiredView(source, R.id.homepage_viewpager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.homepage_viewpager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
    target.matter_interests_indicator = finder.castView(view, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
  }

  /**
   * Nulls exactly the fields inject set, in the same order, so the target no longer holds its
   * views.
   */
  @Override public void reset(T target) {
    target.iv_matter_go = null;
    target.iv_matter_house = null;
    target.iv_matter_fxs = null;
    target.iv_matter_dv = null;
    target.mPager = null;
    target.matter_interests_indicator = null;
  }
}
