/*
 * Binds a FocusEstateSuggestionActivity's list view from the given source, and reset nulls it. The
 * injection must run before the activity uses mListView.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class FocusEstateSuggestionActivity$$ViewInjector<T extends com.dordenor.app.activities.FocusEstateSuggestionActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.focus_estate_suggestion_list_view, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.focus_estate_suggestion_list_view, "field 'mListView'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
    }
}
