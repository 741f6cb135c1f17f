/*
 * Binds OrderCouponActivity's layout views into its package-visible fields and connects three
 * click handlers, then clears those fields again in reset. inject looks up each id through the
 * ButterKnife Finder, casts the view to the field's type and stores it on the target. reset drops
 * the same references so the target no longer holds them. The lookups are independent of one
 * another, so their order does not matter.
 */
package com.dordenor.app.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class OrderCouponActivity$$ViewInjector<T extends OrderCouponActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with the given description when the id is absent, so a layout
		// without oc_buy stops injection here instead of leaving mBuyBtn null for later. The text
		// names both a field and a method because this one view serves both.
		view = (View) finder.findRequiredView(source, R.id.oc_buy,
				"field 'mBuyBtn' and method 'onBuyClick'");
		target.mBuyBtn = (TextView) finder.castView(view, R.id.oc_buy, "field 'mBuyBtn'");
		// DebouncingOnClickListener drops clicks that arrive in quick succession. This keeps a
		// double tap from calling onBuyClick twice before placeOrder disables the button.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onBuyClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.oc_name,
				"field 'mNameEt'");
		target.mNameEt = (EditText) finder.castView(view, R.id.oc_name, "field 'mNameEt'");
		view = (View) finder
				.findRequiredView(source, R.id.oc_phone, "field 'mPhoneEt'");
		target.mPhoneEt = (EditText) finder.castView(view, R.id.oc_phone,
				"field 'mPhoneEt'");
		view = (View) finder.findRequiredView(source, R.id.oc_citizen_id_num,
				"field 'mCitizenIDNumEt'");
		target.mCitizenIDNumEt = (EditText) finder.castView(view, R.id.oc_citizen_id_num,
				"field 'mCitizenIDNumEt'");
		view = (View) finder.findRequiredView(source, R.id.oc_product_name,
				"field 'mProductNameTv'");
		target.mProductNameTv = (TextView) finder.castView(view, R.id.oc_product_name,
				"field 'mProductNameTv'");
		view = (View) finder.findRequiredView(source, R.id.oc_estate,
				"field 'mEstateTv'");
		target.mEstateTv = (TextView) finder.castView(view, R.id.oc_estate,
				"field 'mEstateTv'");
		view = (View) finder.findRequiredView(source, R.id.oc_quantity,
				"field 'mQuantityTv'");
		target.mQuantityTv = (TextView) finder.castView(view, R.id.oc_quantity,
				"field 'mQuantityTv'");
		view = (View) finder
				.findRequiredView(source, R.id.oc_price, "field 'mPriceTv'");
		target.mPriceTv = (TextView) finder.castView(view, R.id.oc_price, "field 'mPriceTv'");
		view = (View) finder.findRequiredView(source, R.id.oc_license,
				"field 'mLicenseCb'");
		target.mLicenseCb = (CheckBox) finder.castView(view, R.id.oc_license,
				"field 'mLicenseCb'");
		view = (View) finder.findRequiredView(source, R.id.oc_upload_layout,
				"field 'mUploadLayout' and method 'onImageUploadClick'");
		// Stored with no cast because the field is declared as a plain View, so any view type
		// under this id is accepted.
		target.mUploadLayout = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onImageUploadClick(p0);
			}
		});
		view = (View) finder.findRequiredView(source, R.id.oc_upload_info_layout,
                "field 'mUploadInfoLayout'");
        target.mUploadInfoLayout = view;
        view = (View) finder.findRequiredView(source, R.id.oc_upload_progress_bar,
                "field 'mUploadProgressBar'");
        target.mUploadProgressBar = (ProgressBar) finder.castView(view, R.id.oc_upload_progress_bar,
                "field 'mUploadProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.oc_upload_info_text,
                "field 'mUploadInfoText'");
        target.mUploadInfoText = (TextView) finder.castView(view, R.id.oc_upload_info_text,
                "field 'mUploadInfoText'");
        view = (View) finder.findRequiredView(source, R.id.oc_upload_photo,
                "field 'mUploadPhoto'");
        target.mUploadPhoto = (ImageView) finder.castView(view, R.id.oc_upload_photo,
                "field 'mUploadPhoto'");
		// The license link only gets a click handler and has no field, which is why reset has no
		// matching line for it.
		view = (View) finder.findRequiredView(source, R.id.oc_license_link,
				"method 'onLicenseClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onLicenseClick(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		// Nulls exactly the set of fields that inject assigns; a field added to inject needs a
		// matching line here.
		target.mBuyBtn = null;
		target.mNameEt = null;
		target.mPhoneEt = null;
		target.mCitizenIDNumEt = null;
		target.mProductNameTv = null;
		target.mEstateTv = null;
		target.mQuantityTv = null;
		target.mPriceTv = null;
		target.mLicenseCb = null;
		target.mUploadLayout = null;
		target.mUploadInfoLayout = null;
		target.mUploadProgressBar = null;
		target.mUploadInfoText = null;
		target.mUploadPhoto = null;
	}
}
