/*
 * Binds the three views GuideFragment uses by looking up each id in the given source and casting
 * it to the field's type. The field description passed with each lookup names the binding in any
 * failure message.
 */
package com.dordenor.app.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class GuideFragment$$ViewInjector<T extends GuideFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guideList, "field 'mGuideList'");
    target.mGuideList = (PagingListView) finder.castView(view, R.id.guideList, "field 'mGuideList'");
    view = finder.findRequiredView(source, R.id.gu_expand_button, "field 'mExpandBtn'");
    target.mExpandBtn = (TextView) finder.castView(view, R.id.gu_expand_button, "field 'mExpandBtn'");
    view = finder.findRequiredView(source, R.id.gu_folder_properties, "field 'mFolderProperties'");
    target.mFolderProperties = (LinearLayout) finder.castView(view, R.id.gu_folder_properties, "field 'mFolderProperties'");
  }

  /**
   * Sets the same three fields back to null so the fragment no longer holds views from a layout it
   * has dropped.
   */
  @Override public void reset(T target) {
    target.mGuideList = null;
    target.mExpandBtn = null;
    target.mFolderProperties = null;
  }
}
