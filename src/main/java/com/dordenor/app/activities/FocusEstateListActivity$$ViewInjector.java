/*
 * Binds a FocusEstateListActivity's list view and title from the given source. Title clicks go
 * through a debouncing listener to onClickTitle, and reset nulls both fields. inject must run
 * before the activity reads mListView or mTitle.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class FocusEstateListActivity$$ViewInjector<T extends com.dordenor.app.activities.FocusEstateListActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.focus_estate_list_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.focus_estate_list_list_view, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle' and method 'onClickTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        // The same view found for mTitle also gets the click listener, so one lookup serves both
        // the field and the onClickTitle binding.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickTitle();
            }
        });
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mTitle = null;
    }
}
