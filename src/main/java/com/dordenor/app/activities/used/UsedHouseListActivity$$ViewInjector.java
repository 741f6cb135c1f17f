/*
 * Binds three views of UsedHouseListActivity by id: inject finds each required view in source and
 * casts it to its field's type, and reset clears the same three fields.
 */
package com.dordenor.app.activities.used;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class UsedHouseListActivity$$ViewInjector<T extends com.dordenor.app.activities.used.UsedHouseListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted text names the field in that
    // error message.
    view = finder.findRequiredView(source, R.id.house_maplist_type, "field 'mHouseMapListType'");
    target.mHouseMapListType = finder.castView(view, R.id.house_maplist_type, "field 'mHouseMapListType'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout'");
    target.mSearchLayout = view;
  }

  @Override public void reset(T target) {
    target.mHouseMapListType = null;
    target.mTitle = null;
    target.mSearchLayout = null;
  }
}
