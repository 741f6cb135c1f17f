/*
 * Fills the six injected fields of a MatterInterestFragment from its view hierarchy and clears
 * them on reset. Each id is found with findRequiredView and then cast to the field's declared type
 * with castView. As a result, a missing id or a view of the wrong type fails here, and the error
 * names the quoted field, instead of showing up later as a null value or a bad cast. reset nulls
 * exactly the fields that inject sets, so adding a field means changing both methods.
 */
package com.dordenor.app.fragments.matter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.vpi.CirclePageIndicator;

public class MatterInterestFragment$$ViewInjector<T extends MatterInterestFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_matter_go, "field 'iv_matter_go'");
    target.iv_matter_go = (TextView) finder.castView(view, R.id.iv_matter_go, "field 'iv_matter_go'");
    view = (View) finder.findRequiredView(source, R.id.iv_matter_house, "field 'iv_matter_house'");
    target.iv_matter_house = (TextView) finder.castView(view, R.id.iv_matter_house, "field 'iv_matter_house'");
    view = (View) finder.findRequiredView(source, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
    target.iv_matter_fxs = (TextView) finder.castView(view, R.id.iv_matter_fxs, "field 'iv_matter_fxs'");
    view = (View) finder.findRequiredView(source, R.id.iv_matter_dv, "field 'iv_matter_dv'");
    target.iv_matter_dv = (TextView) finder.castView(view, R.id.iv_matter_dv, "field 'iv_matter_dv'");
    // The pager and its indicator are bound last; MatterInterestFragment uses both in initData,
    // right after injection.
    view = (View) finder.findRequiredView(source, R.id.homepage_viewpager, "field 'mPager'");
    target.mPager = (ViewPager) finder.castView(view, R.id.homepage_viewpager, "field 'mPager'");
    view = (View) finder.findRequiredView(source, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
    target.matter_interests_indicator = (CirclePageIndicator) finder.castView(view, R.id.matter_interests_indicator, "field 'matter_interests_indicator'");
  }

  @Override public void reset(T target) {
    target.iv_matter_go = null;
    target.iv_matter_house = null;
    target.iv_matter_fxs = null;
    target.iv_matter_dv = null;
    target.mPager = null;
    target.matter_interests_indicator = null;
  }
}
