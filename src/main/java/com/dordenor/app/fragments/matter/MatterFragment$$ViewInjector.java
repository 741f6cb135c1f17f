package com.dordenor.app.fragments.matter;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.dordenor.app.R;
import com.dordenor.lib.views.paginglistview.PagingListView;

public class MatterFragment$$ViewInjector<T extends MatterFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.matter_list, "field 'mMatterList'");
    target.mMatterList = finder.castView(view, R.id.matter_list, "field 'mMatterList'");
    view = finder.findRequiredView(source, R.id.more_text, "field 'mMoreText'");
    target.mMoreText = view;
  }

  @Override public void reset(T target) {
    target.mToolbar = null;
    target.mContainer = null;
    target.mMatterList = null;
    target.mMoreText = null;
  }
}
