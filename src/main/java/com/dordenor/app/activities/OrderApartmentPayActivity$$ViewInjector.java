/*
 * Binds the payment screen's seven views from the layout into `OrderApartmentPayActivity`'s
 * fields, and `reset` nulls them again. No click handlers are wired here; the activity attaches
 * its own pay-button listener.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class OrderApartmentPayActivity$$ViewInjector<T extends OrderApartmentPayActivity> implements ButterKnife.Injector<T> {
    /**
     * Each required id is found in `source` and then cast to its field's declared type.
     */
    @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.oap_product_name, "field 'mProductNameTv'");
        target.mProductNameTv = finder.castView(view, R.id.oap_product_name, "field 'mProductNameTv'");
        view = (View) finder.findRequiredView(source, R.id.oap_product_price, "field 'mProductPriceTv'");
        target.mProductPriceTv = finder.castView(view, R.id.oap_product_price, "field 'mProductPriceTv'");
        // The two pay-option containers are kept as plain `View`s, so they are assigned without a
        // cast.
        view = (View) finder.findRequiredView(source, R.id.oap_choose_offline_pay, "field 'mOfflinePayView'");
        target.mOfflinePayView = view;
        view = (View) finder.findRequiredView(source, R.id.oap_choose_online_pay, "field 'mOnlinePayView'");
        target.mOnlinePayView = view;
        view = (View) finder.findRequiredView(source, R.id.oap_buy, "field 'mPayBtn'");
        target.mPayBtn = finder.castView(view, R.id.oap_buy, "field 'mPayBtn'");
        view = (View) finder.findRequiredView(source, R.id.oap_offline_pay_hint, "field 'mOfflinePayHint'");
        target.mOfflinePayHint = finder.castView(view, R.id.oap_offline_pay_hint, "field 'mOfflinePayHint'");
        view = (View) finder.findRequiredView(source, R.id.oap_offline_address, "field 'mOfflinePayTextView'");
        target.mOfflinePayTextView = finder.castView(view, R.id.oap_offline_address, "field 'mOfflinePayTextView'");
    }

    /**
     * Clears every bound field so the views are no longer referenced through the activity.
     */
    @Override public void reset(T target) {
        target.mProductNameTv = null;
        target.mProductPriceTv = null;
        target.mOfflinePayView = null;
        target.mOnlinePayView = null;
        target.mPayBtn = null;
        target.mOfflinePayHint = null;
        target.mOfflinePayTextView = null;
    }
}
