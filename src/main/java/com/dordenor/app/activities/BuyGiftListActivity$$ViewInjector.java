/*
 * Binds the layout's paging list view to the activity's mListView field by id; the finder fails if
 * the view is missing, and reset sets the field back to null.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class BuyGiftListActivity$$ViewInjector<T extends BuyGiftListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.buy_gift_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.buy_gift_list_view, "field 'mListView'");
    }

    @Override public void reset(T target) {
        target.mListView = null;
    }
}
