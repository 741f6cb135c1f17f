/*
 * Looks up six required views by id on the source, casts each to the type of its matching field in
 * the target HouseEntrustActivity, and attaches a debounced click handler to the close view that
 * calls onClose. reset later sets the same six fields back to null.
 */
package com.dordenor.app.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

// Generated code from Butter Knife. Do not modify!
public class HouseEntrustActivity$$ViewInjector<T extends com.dordenor.app.activities.HouseEntrustActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'mPager'");
    target.mPager = finder.castView(view, R.id.pager, "field 'mPager'");
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewHouseText'");
    target.mNewHouseText = finder.castView(view, R.id.new_house_tab, "field 'mNewHouseText'");
    view = finder.findRequiredView(source, R.id.house_back, "field 'mHouseback'");
    target.mHouseback = finder.castView(view, R.id.house_back, "field 'mHouseback'");
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondHouseText'");
    target.mSecondHouseText = finder.castView(view, R.id.second_house_tab, "field 'mSecondHouseText'");
    view = finder.findRequiredView(source, R.id.houseentrust_back_lay, "field 'mBacklay'");
    target.mBacklay = finder.castView(view, R.id.houseentrust_back_lay, "field 'mBacklay'");
    // This view fills a field and also gets the click handler. HouseEntrustActivity.initData later
    // calls setOnClickListener(this) on the same view, which replaces this debounced listener.
    // Both paths end in finish().
    view = finder.findRequiredView(source, R.id.toolbar_close, "field 'mToolbarClose' and method 'onClose'");
    target.mToolbarClose = finder.castView(view, R.id.toolbar_close, "field 'mToolbarClose'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClose();
        }
      }
    );
  }

  /**
   * Only the field references are cleared; the listeners set during inject stay on the views.
   */
  @Override public void reset(T target) {
    target.mPager = null;
    target.mNewHouseText = null;
    target.mHouseback = null;
    target.mSecondHouseText = null;
    target.mBacklay = null;
    target.mToolbarClose = null;
  }
}
