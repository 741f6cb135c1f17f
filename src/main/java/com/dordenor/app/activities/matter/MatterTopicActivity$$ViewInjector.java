/*
 * Binds the views of MatterTopicActivity for ButterKnife: inject looks up each required view in
 * the source and assigns it to the matching field of the target, casting where the field type
 * needs it. reset sets the same three fields back to null, so the activity stops holding the
 * views.
 */
package com.dordenor.app.activities.matter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterTopicActivity$$ViewInjector<T extends com.dordenor.app.activities.matter.MatterTopicActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description findRequiredView uses when the id cannot be found.
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = (PagingListView) finder.castView(view, R.id.matter_list, "field 'mMatterList'");
    view = finder.findRequiredView(source, R.id.view_bottom_text_view, "field 'mBottomTv'");
    target.mBottomTv = (TextView) finder.castView(view, R.id.view_bottom_text_view, "field 'mBottomTv'");
    view = finder.findRequiredView(source, R.id.ph_bottom_input, "field 'mBottomInput'");
    // mBottomInput is declared as a plain View, so it needs no cast.
    target.mBottomInput = view;
  }

  @Override public void reset(T target) {
    target.mMatterList = null;
    target.mBottomTv = null;
    target.mBottomInput = null;
  }
}
