/*
 * Binds the fragment's house-type ListView from the inflated root into its field, and clears that
 * field again on reset.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class HouseTypeFragment$$ViewInjector<T extends com.dordenor.app.fragments.HouseTypeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks houseTypeList; the quoted field name only feeds
    // that error message.
    view = finder.findRequiredView(source, R.id.houseTypeList, "field 'mHouseTypeList'");
    target.mHouseTypeList = finder.castView(view, R.id.houseTypeList, "field 'mHouseTypeList'");
  }

  @Override public void reset(T target) {
    target.mHouseTypeList = null;
  }
}
