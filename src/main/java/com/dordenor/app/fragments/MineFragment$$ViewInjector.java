/*
 * Binds MineFragment's views and click handlers to the inflated root. inject looks up each id and
 * casts the five view fields to their declared types. It then attaches a click listener to nine
 * more ids, each forwarding to one handler method on the fragment. reset clears only the view
 * fields; the click listeners stay on their views.
 */
package com.dordenor.app.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class MineFragment$$ViewInjector<T extends com.dordenor.app.fragments.MineFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: inject throws if any of these ids is missing from the layout.
    // The quoted text only labels the error.
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // castView converts the found View to the field's type, so a widget of a different class fails
    // at this point.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'");
    target.mLinearLlayoutNoLogin = finder.castView(view, R.id.lv_no_login, "field 'mLinearLlayoutNoLogin'");
    view = finder.findRequiredView(source, R.id.login_username, "field 'mLoginName'");
    target.mLoginName = finder.castView(view, R.id.login_username, "field 'mLoginName'");
    view = finder.findRequiredView(source, R.id.img_header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.img_header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.mineItemSetting, "method 'onClick'");
    // DebouncingOnClickListener drops a further click that arrives before the current one has been
    // handled, so rapid taps do not open a screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Only the settings, invite-layout and order handlers receive the clicked view; the
          // others are called with no arguments.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.solicitLayout, "method 'solicitLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.solicitLayoutClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myOrderLayout, "method 'orderClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.orderClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.myFavoriteLayout, "method 'favoriteLayout'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.favoriteLayout();
        }
      });
    view = finder.findRequiredView(source, R.id.browsingTV, "method 'browsingClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.browsingClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mineLoginBtn, "method 'mineLoginBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mineLoginBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.mineRegistBtn, "method 'mineRegistBtnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.mineRegistBtnClick();
        }
      });
    view = finder.findRequiredView(source, R.id.head_layout, "method 'headLayoutClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.headLayoutClick();
        }
      });
    view = finder.findRequiredView(source, R.id.invite, "method 'inviteClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.inviteClick();
        }
      });
  }

  /**
   * Clearing the fields lets the fragment drop its references to views of a destroyed layout.
   */
  @Override public void reset(T target) {
    target.titleView = null;
    target.mToolbar = null;
    target.mLinearLlayoutNoLogin = null;
    target.mLoginName = null;
    target.mHeader = null;
  }
}
