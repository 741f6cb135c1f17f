/*
 * Binds the paging list view from the news list layout to mDynamicList, and reset sets it back to
 * null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class NewsListsActivity$$ViewInjector<T extends com.dordenor.app.activities.NewsListsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.news_list, "field 'mDynamicList'");
    // The cast targets PagingListView, the field's type, and the description names the field if
    // the view is missing.
    target.mDynamicList = (PagingListView) finder.castView(view, R.id.news_list, "field 'mDynamicList'");
  }

  @Override public void reset(T target) {
    target.mDynamicList = null;
  }
}
