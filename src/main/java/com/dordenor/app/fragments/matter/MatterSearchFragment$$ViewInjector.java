/*
 * Binds the matter search fragment's four view fields to the views with matching ids under the
 * given source, and clears them again. inject resolves each id with findRequiredView and casts the
 * result to the field's type with castView. reset nulls the same four fields so the fragment stops
 * holding those views.
 */
package com.dordenor.app.fragments.matter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterSearchFragment$$ViewInjector<T extends com.dordenor.app.fragments.matter.MatterSearchFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls looks up one id and then casts it to the target field's type. The quoted
   * string names the field in any failure message from the finder.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
    view = finder.findRequiredView(source, R.id.loading_text, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loading_text, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.empty_text, "field 'empty_text'");
    target.empty_text = finder.castView(view, R.id.empty_text, "field 'empty_text'");
  }

  /**
   * Clears exactly the fields that inject set, and nothing else.
   */
  @Override public void reset(T target) {
    target.mContainer = null;
    target.mMatterList = null;
    target.mLoadingView = null;
    target.empty_text = null;
  }
}
