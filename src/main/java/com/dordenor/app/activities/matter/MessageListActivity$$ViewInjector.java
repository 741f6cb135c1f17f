/*
 * Binds MessageListActivity's one view for ButterKnife: inject finds the required message_list_lv
 * view and casts it into mListView, and reset sets that field back to null.
 */
package com.dordenor.app.activities.matter;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MessageListActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MessageListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_list_lv, "field 'mListView'");
    target.mListView = (PagingListView) finder.castView(view, R.id.message_list_lv, "field 'mListView'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
  }
}
