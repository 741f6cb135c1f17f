/*
 * Binds the city list view to the field of CityListActivity and clears it on reset; inject fails
 * if the layout has no view with that id.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class CityListActivity$$ViewInjector<T extends com.dordenor.app.activities.CityListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cityListView, "field 'mCityListView'");
    target.mCityListView = finder.castView(view, R.id.cityListView, "field 'mCityListView'");
  }

  @Override public void reset(T target) {
    target.mCityListView = null;
  }
}
