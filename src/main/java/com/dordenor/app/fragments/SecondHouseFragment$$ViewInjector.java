/*
 * Wires four views of SecondHouseFragment's layout into its fields: the scroll view, the module
 * container and the two tab labels. Each lookup is required, so inject fails when an id is missing
 * from the source.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class SecondHouseFragment$$ViewInjector<T extends SecondHouseFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrollView, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.scrollView, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.second_modules_layout, "field 'mSecondHouseListContainer'");
    target.mSecondHouseListContainer = finder.castView(view, R.id.second_modules_layout, "field 'mSecondHouseListContainer'");
    view = finder.findRequiredView(source, R.id.new_house_tab, "field 'mNewhoueText'");
    target.mNewhoueText = finder.castView(view, R.id.new_house_tab, "field 'mNewhoueText'");
    view = finder.findRequiredView(source, R.id.second_house_tab, "field 'mSecondText'");
    target.mSecondText = finder.castView(view, R.id.second_house_tab, "field 'mSecondText'");
  }

  /**
   * Nulls the same four fields that inject assigns, so the fragment keeps no view references after
   * reset; any field added to inject needs clearing here too.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mSecondHouseListContainer = null;
    target.mNewhoueText = null;
    target.mSecondText = null;
  }
}
