/*
 * Binds the six view fields of UsedHouseListFragment to views in its layout, and clears them
 * again. inject looks up each id through the ButterKnife finder as a required view and casts it to
 * the field's type. reset nulls the same fields, so the fragment keeps no view references after
 * its layout is released.
 */
package com.dordenor.app.fragments.used;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.app.views.UsedFilterViews;
import com.dordenor.lib.views.paginglistview.PagingListView;
import com.wefika.flowlayout.FlowLayout;

public class UsedHouseListFragment$$ViewInjector<T extends UsedHouseListFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws, with the field description in its message, when the id is
        // missing from the source, so each of these six ids must exist in the injected layout;
        // castView then converts the view to the field's type.
        view = finder.findRequiredView(source, R.id.pagingList, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.pagingList, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.filter, "field 'mFilterView'");
        target.mFilterView = finder.castView(view, R.id.filter, "field 'mFilterView'");
        view = finder.findRequiredView(source, R.id.house_list_main_background, "field 'mMainBackground'");
        target.mMainBackground = finder.castView(view, R.id.house_list_main_background, "field 'mMainBackground'");
        view = finder.findRequiredView(source, R.id.top_container, "field 'mTopContainer'");
        target.mTopContainer = finder.castView(view, R.id.top_container, "field 'mTopContainer'");
        view = finder.findRequiredView(source, R.id.filter_layout, "field 'mFilterLayout'");
        target.mFilterLayout = finder.castView(view, R.id.filter_layout, "field 'mFilterLayout'");
        view = finder.findRequiredView(source, R.id.flowLayout, "field 'mFlowLayout'");
        target.mFlowLayout = finder.castView(view, R.id.flowLayout, "field 'mFlowLayout'");
    }

    @Override public void reset(T target) {
        // Clears exactly the fields that inject assigns, in the same order; a field added to one
        // method needs adding to the other.
        target.mListView = null;
        target.mFilterView = null;
        target.mMainBackground = null;
        target.mTopContainer = null;
        target.mFilterLayout = null;
        target.mFlowLayout = null;
    }
}
