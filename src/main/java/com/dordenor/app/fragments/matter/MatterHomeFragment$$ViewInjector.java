/*
 * Binds the seven views that MatterHomeFragment uses from its layout into the fragment's
 * package-private fields, and clears them again. ButterKnife calls inject when the fragment runs
 * ButterKnife.inject(this, rootView). Each id is looked up with findRequiredView, which fails if
 * the id is absent and names the quoted field in the error. castView is used only where the field
 * type is narrower than View. reset nulls the same fields that inject sets, so any change to one
 * method must be made in the other.
 */
package com.dordenor.app.fragments.matter;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.ChildViewPager;
import com.dordenor.lib.views.vpi.RoundTabPageIndicator;

public class MatterHomeFragment$$ViewInjector<T extends MatterHomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.addBtn, "field 'mAddBtn'");
    // mAddBtn is declared as a plain View, so the view that was found is assigned without
    // castView.
    target.mAddBtn = view;
    view = (View) finder.findRequiredView(source, R.id.add_btn_layout, "field 'mAddBtnLayout'");
    target.mAddBtnLayout = view;
    view = (View) finder.findRequiredView(source, R.id.matter_round_indicator, "field 'mTabs'");
    target.mTabs = (RoundTabPageIndicator) finder.castView(view, R.id.matter_round_indicator, "field 'mTabs'");
    view = (View) finder.findRequiredView(source, R.id.child_pager, "field 'mViewPager'");
    target.mViewPager = (ChildViewPager) finder.castView(view, R.id.child_pager, "field 'mViewPager'");
    view = (View) finder.findRequiredView(source, R.id.personal_home_icon_layout, "field 'mPersonalHomeLayout'");
    target.mPersonalHomeLayout = view;
    view = (View) finder.findRequiredView(source, R.id.matter_search, "field 'mMatterSearchBtn'");
    target.mMatterSearchBtn = view;
  }

  /**
   * Nulls exactly the seven fields that inject fills, so the fragment keeps no view references
   * after it is reset.
   */
  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mAddBtn = null;
    target.mAddBtnLayout = null;
    target.mTabs = null;
    target.mViewPager = null;
    target.mPersonalHomeLayout = null;
    target.mMatterSearchBtn = null;
  }
}
