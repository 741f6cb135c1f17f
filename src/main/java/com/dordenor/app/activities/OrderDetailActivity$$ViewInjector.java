/*
 * Binds each view of an OrderDetailActivity layout to the matching field by resource id and
 * connects the pay and cancel buttons to the activity's click methods. inject looks up every id in
 * source through the finder, casts the view to the field's declared type and stores it on target.
 * For orders_play and orders_cancel it also installs a debouncing listener that forwards the click
 * to playClick or cancelClick. reset drops the same references again, so the fields hold views
 * only between an inject call and the next reset.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class OrderDetailActivity$$ViewInjector<T extends com.dordenor.app.activities.OrderDetailActivity> implements ButterKnife.Injector<T> {
  /**
   * The single local view is reused for every lookup; each findRequiredView must come before the
   * castView that takes its result, but the field pairs themselves can run in any order.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails when the id is not found in source; the quoted text names the field
    // so the failure says which binding broke.
    view = finder.findRequiredView(source, R.id.BuyerName, "field 'BuyerName'");
    // castView converts the found view to the field's type, for example ImageView for IDImageName
    // and LinearLayout for the layout fields; a view of another type in the layout makes this step
    // fail.
    target.BuyerName = finder.castView(view, R.id.BuyerName, "field 'BuyerName'");
    view = finder.findRequiredView(source, R.id.CellPhone, "field 'CellPhone'");
    target.CellPhone = finder.castView(view, R.id.CellPhone, "field 'CellPhone'");
    view = finder.findRequiredView(source, R.id.IDNumber, "field 'IDNumber'");
    target.IDNumber = finder.castView(view, R.id.IDNumber, "field 'IDNumber'");
    view = finder.findRequiredView(source, R.id.IDImageName, "field 'IDImageName'");
    target.IDImageName = finder.castView(view, R.id.IDImageName, "field 'IDImageName'");
    view = finder.findRequiredView(source, R.id.Description, "field 'Description'");
    target.Description = finder.castView(view, R.id.Description, "field 'Description'");
    view = finder.findRequiredView(source, R.id.DescriptionHouse, "field 'DescriptionHouse'");
    target.DescriptionHouse = finder.castView(view, R.id.DescriptionHouse, "field 'DescriptionHouse'");
    view = finder.findRequiredView(source, R.id.EstateName, "field 'EstateName'");
    target.EstateName = finder.castView(view, R.id.EstateName, "field 'EstateName'");
    view = finder.findRequiredView(source, R.id.ProductTotalAmount, "field 'ProductTotalAmount'");
    target.ProductTotalAmount = finder.castView(view, R.id.ProductTotalAmount, "field 'ProductTotalAmount'");
    view = finder.findRequiredView(source, R.id.ProductTotalAmountLayout, "field 'ProductTotalAmountLayout'");
    target.ProductTotalAmountLayout = finder.castView(view, R.id.ProductTotalAmountLayout, "field 'ProductTotalAmountLayout'");
    view = finder.findRequiredView(source, R.id.SubscribeTotalAmount, "field 'SubscribeTotalAmount'");
    target.SubscribeTotalAmount = finder.castView(view, R.id.SubscribeTotalAmount, "field 'SubscribeTotalAmount'");
    view = finder.findRequiredView(source, R.id.SubscribeTotalAmountLayout, "field 'SubscribeTotalAmountLayout'");
    target.SubscribeTotalAmountLayout = finder.castView(view, R.id.SubscribeTotalAmountLayout, "field 'SubscribeTotalAmountLayout'");
    view = finder.findRequiredView(source, R.id.OrderAmount, "field 'OrderAmount'");
    target.OrderAmount = finder.castView(view, R.id.OrderAmount, "field 'OrderAmount'");
    view = finder.findRequiredView(source, R.id.OrderAmount1, "field 'OrderAmount1'");
    target.OrderAmount1 = finder.castView(view, R.id.OrderAmount1, "field 'OrderAmount1'");
    view = finder.findRequiredView(source, R.id.OrderStatusDescription, "field 'OrderStatusDescription'");
    target.OrderStatusDescription = finder.castView(view, R.id.OrderStatusDescription, "field 'OrderStatusDescription'");
    view = finder.findRequiredView(source, R.id.OrderDate, "field 'OrderDate'");
    target.OrderDate = finder.castView(view, R.id.OrderDate, "field 'OrderDate'");
    view = finder.findRequiredView(source, R.id.PaidDate, "field 'PaidDate'");
    target.PaidDate = finder.castView(view, R.id.PaidDate, "field 'PaidDate'");
    view = finder.findRequiredView(source, R.id.PaidTypeDescription, "field 'PaidTypeDescription'");
    target.PaidTypeDescription = finder.castView(view, R.id.PaidTypeDescription, "field 'PaidTypeDescription'");
    view = finder.findRequiredView(source, R.id.PaySerialNo, "field 'PaySerialNo'");
    target.PaySerialNo = finder.castView(view, R.id.PaySerialNo, "field 'PaySerialNo'");
    view = finder.findRequiredView(source, R.id.orderNumber, "field 'orderNumber'");
    target.orderNumber = finder.castView(view, R.id.orderNumber, "field 'orderNumber'");
    view = finder.findRequiredView(source, R.id.favourableLayout, "field 'favourableLayout'");
    target.favourableLayout = finder.castView(view, R.id.favourableLayout, "field 'favourableLayout'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The description names both the field and the method because the same view backs the
    // mOrdersPlay field and the playClick handler.
    view = finder.findRequiredView(source, R.id.orders_play, "field 'mOrdersPlay' and method 'playClick'");
    target.mOrdersPlay = finder.castView(view, R.id.orders_play, "field 'mOrdersPlay'");
    // The debouncing listener drops a second click that arrives in quick succession, so a fast
    // double tap calls playClick once rather than opening two payment screens.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // target is declared final in inject's signature so this anonymous listener can capture
          // it and call the package-visible handler.
          target.playClick(p0);
        }
      });
    // Same pattern as the pay button: the view is bound to mOrdersCancel and its clicks go to
    // cancelClick, which opens the confirm dialog.
    view = finder.findRequiredView(source, R.id.orders_cancel, "field 'mOrdersCancel' and method 'cancelClick'");
    target.mOrdersCancel = finder.castView(view, R.id.orders_cancel, "field 'mOrdersCancel'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.cancelClick(p0);
        }
      });
  }

  /**
   * Only the target's references are cleared here; the click listeners set in inject stay on the
   * views themselves.
   */
  @Override public void reset(T target) {
    target.BuyerName = null;
    target.CellPhone = null;
    target.IDNumber = null;
    target.IDImageName = null;
    target.Description = null;
    target.DescriptionHouse = null;
    target.EstateName = null;
    target.ProductTotalAmount = null;
    target.ProductTotalAmountLayout = null;
    target.SubscribeTotalAmount = null;
    target.SubscribeTotalAmountLayout = null;
    target.OrderAmount = null;
    target.OrderAmount1 = null;
    target.OrderStatusDescription = null;
    target.OrderDate = null;
    target.PaidDate = null;
    target.PaidTypeDescription = null;
    target.PaySerialNo = null;
    target.orderNumber = null;
    target.favourableLayout = null;
    target.scrollView = null;
    target.mOrdersPlay = null;
    target.mOrdersCancel = null;
  }
}
