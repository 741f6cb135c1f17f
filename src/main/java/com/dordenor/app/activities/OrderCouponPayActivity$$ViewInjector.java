/*
 * Binds the payment screen's product name, price and pay button views into
 * OrderCouponPayActivity's fields, failing if an id is missing or has the wrong type, and nulls
 * them in reset. No click handler is bound here, because the activity sets the pay button's
 * listener itself.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class OrderCouponPayActivity$$ViewInjector<T extends OrderCouponPayActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.ocp_product_name,
				"field 'mProductNameTv'");
		target.mProductNameTv = (TextView) finder.castView(view, R.id.ocp_product_name,
				"field 'mProductNameTv'");
		view = (View) finder.findRequiredView(source, R.id.ocp_product_price,
				"field 'mProductPriceTv'");
		target.mProductPriceTv = (TextView) finder.castView(view, R.id.ocp_product_price,
				"field 'mProductPriceTv'");
		view = (View) finder.findRequiredView(source, R.id.ocp_buy,
				"field 'mPayBtn'");
		target.mPayBtn = (TextView) finder.castView(view, R.id.ocp_buy, "field 'mPayBtn'");
	}

	@Override
	public void reset(T target) {
		target.mProductNameTv = null;
		target.mProductPriceTv = null;
		target.mPayBtn = null;
	}
}
