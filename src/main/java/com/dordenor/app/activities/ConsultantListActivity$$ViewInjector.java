package com.dordenor.app.activities;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

/**
 * Binds the list by id. findRequiredView throws if the layout lacks it.
 */
public class ConsultantListActivity$$ViewInjector<T extends ConsultantListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.consultants, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.consultants, "field 'mListView'");
  }
  @Override public void reset(T target) {
    target.mListView = null;
  }
}
