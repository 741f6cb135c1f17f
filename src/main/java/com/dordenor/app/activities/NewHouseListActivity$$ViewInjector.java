/*
 * Binds the list view to the target's mListView and forwards item clicks to the target's
 * oagingListItemClick. The view is required and is cast to the field's type. Its click listener
 * passes on only the clicked position.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class NewHouseListActivity$$ViewInjector<T extends NewHouseListActivity> implements ButterKnife.Injector<T> {
  @Override 
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.newHouseList, "field 'mListView' and method 'oagingListItemClick'");
    target.mListView = finder.castView(view, R.id.newHouseList, "field 'mListView'");
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(
        AdapterView<?> p0,
        View p1,
        int p2,
        long p3
      ) {
        // Only the position p2 is passed on; the adapter view, row view and id are dropped.
        target.oagingListItemClick(p2);
      }
    });
  }

  /**
   * Only the field is cleared; the click listener set in inject stays on the view.
   */
  @Override public void reset(T target) {
    target.mListView = null;
  }
}
