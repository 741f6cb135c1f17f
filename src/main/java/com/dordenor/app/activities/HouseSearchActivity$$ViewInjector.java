/*
 * Binds the search activity's layout views to its fields and routes their events to its handler
 * methods. inject looks up each view by id through the finder, assigns the five field-bound views
 * and attaches listeners that call back into the target; reset later nulls those same five fields.
 * Every lookup is required, so inject needs the target's layout to be in place first.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

import org.apmem.tools.layouts.FlowLayout;

public class HouseSearchActivity$$ViewInjector<T extends com.dordenor.app.activities.HouseSearchActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This view is both a field and an item-click source; only the clicked position (p2) is
    // forwarded, and houseHistoryItemClick uses it to index its own history list.
    view = finder.findRequiredView(source, R.id.house_search_text, "field 'house_search_text' and method 'houseHistoryItemClick'");
    target.house_search_text = finder.castView(view, R.id.house_search_text, "field 'house_search_text'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          target.houseHistoryItemClick(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.suggest_list, "field 'mSuggestList'");
    target.mSuggestList = finder.castView(view, R.id.suggest_list, "field 'mSuggestList'");
    view = finder.findRequiredView(source, R.id.clearHistoryLayout, "field 'clearHistoryLayout'");
    target.clearHistoryLayout = finder.castView(view, R.id.clearHistoryLayout, "field 'clearHistoryLayout'");
    view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
    target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    // DebouncingOnClickListener ignores a repeat click that arrives right after the first, so a
    // double tap does not run the handler twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClickTitle();
        }
      });
    // The cancel and clear-history views only trigger methods and get no field, which is why reset
    // leaves them alone.
    view = finder.findRequiredView(source, R.id.cancel, "method 'cancelClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.clearHistory, "method 'clearHistory'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.clearHistory();
        }
      });
  }

  /**
   * Only the fields are cleared; the listeners attached in inject stay on the views.
   */
  @Override public void reset(T target) {
    target.house_search_text = null;
    target.mSuggestList = null;
    target.clearHistoryLayout = null;
    target.mFlowLayout = null;
    target.mTitle = null;
  }
}
