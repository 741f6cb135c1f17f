/*
 * Binds the back button, the estate list layout and the search field into HouseChooseActivity by
 * id, and wires the back button to backClick through a DebouncingOnClickListener. reset nulls the
 * three fields but leaves the listener on the view.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class HouseChooseActivity$$ViewInjector<T extends HouseChooseActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click method, so its failure text names both.
    view = (View) finder.findRequiredView(source, R.id.back_button, "field 'ivBack' and method 'backClick'");
    target.ivBack = finder.castView(view, R.id.back_button, "field 'ivBack'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.backClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.estate_item_layout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.estate_item_layout, "field 'mLinearLayout'");
    view = (View) finder.findRequiredView(source, R.id.search_edit_text, "field 'mSearchEditTexts'");
    target.mSearchEditTexts = finder.castView(view, R.id.search_edit_text, "field 'mSearchEditTexts'");
  }

  @Override public void reset(T target) {
    target.ivBack = null;
    target.mLinearLayout = null;
    target.mSearchEditTexts = null;
  }
}
