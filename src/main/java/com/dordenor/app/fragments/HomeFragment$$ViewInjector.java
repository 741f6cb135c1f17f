/*
 * Looks up HomeFragment's list view, toolbar and city button in the source view by id, casts each
 * to its field type and assigns it, then gives the city button a click listener that calls
 * cityBtnClick; reset nulls the same three fields.
 */
package com.dordenor.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;
import com.dordenor.lib.views.DrawableCenterTextView;
import com.dordenor.lib.views.DropdownListView;

public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.home_list_view, "field 'mListView'");
    target.mListView = (DropdownListView) finder.castView(view, R.id.home_list_view, "field 'mListView'");
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // findRequiredView throws when the id is absent, and the quoted description names the field
    // and method in that error.
    view = (View) finder.findRequiredView(source, R.id.cityBtn, "field 'mCityBtn' and method 'cityBtnClick'");
    target.mCityBtn = (DrawableCenterTextView) finder.castView(view, R.id.cityBtn, "field 'mCityBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.cityBtnClick();
      }
    });
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mToolbar = null;
    target.mCityBtn = null;
  }
}
