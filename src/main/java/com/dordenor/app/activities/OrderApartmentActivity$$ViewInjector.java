/*
 * Wires the order-apartment screen's views into the activity. inject looks up each view id in
 * source, casts it to the type of its target field and stores it there. It also attaches debounced
 * click listeners that forward to the activity's onBuyClick, onImageUploadClick and onLicenseClick
 * handlers. reset sets the same fields back to null. inject must run after the layout has been
 * inflated, because every lookup is required.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class OrderApartmentActivity$$ViewInjector<T extends OrderApartmentActivity> implements ButterKnife.Injector<T> {
  
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.oa_scrollview, "field 'mScrollView'");
    target.mScrollView = finder.castView(view, R.id.oa_scrollview, "field 'mScrollView'");
    view = finder.findRequiredView(source, R.id.oa_buy, "field 'mBuyBtn' and method 'onBuyClick'");
    target.mBuyBtn = finder.castView(view, R.id.oa_buy, "field 'mBuyBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables it
    // after an accepted click, so a fast double tap on the buy button reaches onBuyClick once. p0
    // is the clicked view, passed through unchanged.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onBuyClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oa_name, "field 'mNameEt'");
    target.mNameEt = finder.castView(view, R.id.oa_name, "field 'mNameEt'");
    view = finder.findRequiredView(source, R.id.oa_phone, "field 'mPhoneEt'");
    target.mPhoneEt = finder.castView(view, R.id.oa_phone, "field 'mPhoneEt'");
    view = finder.findRequiredView(source, R.id.oa_citizen_id_num, "field 'mCitizenIDNumEt'");
    target.mCitizenIDNumEt = finder.castView(view, R.id.oa_citizen_id_num, "field 'mCitizenIDNumEt'");
    view = finder.findRequiredView(source, R.id.oa_coupon_layout, "field 'mCouponLayout'");
    target.mCouponLayout = finder.castView(view, R.id.oa_coupon_layout, "field 'mCouponLayout'");
    view = finder.findRequiredView(source, R.id.oa_coupon_container, "field 'mCouponContainer'");
    target.mCouponContainer = finder.castView(view, R.id.oa_coupon_container, "field 'mCouponContainer'");
    view = finder.findRequiredView(source, R.id.oa_product_name, "field 'mProductNameTv'");
    target.mProductNameTv = finder.castView(view, R.id.oa_product_name, "field 'mProductNameTv'");
    view = finder.findRequiredView(source, R.id.oa_estate, "field 'mEstateTv'");
    target.mEstateTv = finder.castView(view, R.id.oa_estate, "field 'mEstateTv'");
    view = finder.findRequiredView(source, R.id.oa_total_price, "field 'mTotalPriceTv'");
    target.mTotalPriceTv = finder.castView(view, R.id.oa_total_price, "field 'mTotalPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_subscribe_price, "field 'mSubPriceTv'");
    target.mSubPriceTv = finder.castView(view, R.id.oa_subscribe_price, "field 'mSubPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_deposit, "field 'mDepositTv'");
    target.mDepositTv = finder.castView(view, R.id.oa_deposit, "field 'mDepositTv'");
    view = finder.findRequiredView(source, R.id.oa_actual_deposit, "field 'mActualPriceTv'");
    target.mActualPriceTv = finder.castView(view, R.id.oa_actual_deposit, "field 'mActualPriceTv'");
    view = finder.findRequiredView(source, R.id.oa_license, "field 'mLicenseCb'");
    target.mLicenseCb = finder.castView(view, R.id.oa_license, "field 'mLicenseCb'");
    view = finder.findRequiredView(source, R.id.oa_upload_layout, "field 'mUploadLayout'");
    // mUploadLayout is declared as a plain View, so the found view is assigned directly with no
    // castView step. The same holds for mUploadInfoLayout below.
    target.mUploadLayout = view;
    view = finder.findRequiredView(source, R.id.oa_upload_info_layout, "field 'mUploadInfoLayout'");
    target.mUploadInfoLayout = view;
    view = finder.findRequiredView(source, R.id.oa_upload_progress_bar, "field 'mUploadProgressBar'");
    target.mUploadProgressBar = finder.castView(view, R.id.oa_upload_progress_bar, "field 'mUploadProgressBar'");
    view = finder.findRequiredView(source, R.id.oa_upload_info_text, "field 'mUploadInfoText'");
    target.mUploadInfoText = finder.castView(view, R.id.oa_upload_info_text, "field 'mUploadInfoText'");
    view = finder.findRequiredView(source, R.id.oa_upload_photo, "field 'mUploadPhoto' and method 'onImageUploadClick'");
    target.mUploadPhoto = finder.castView(view, R.id.oa_upload_photo, "field 'mUploadPhoto'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onImageUploadClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.oa_choose_online_pay, "field 'mOnlineLayout'");
    target.mOnlineLayout = finder.castView(view, R.id.oa_choose_online_pay, "field 'mOnlineLayout'");
    view = finder.findRequiredView(source, R.id.oa_online_checkbox, "field 'mOnlineCheckbox'");
    target.mOnlineCheckbox = finder.castView(view, R.id.oa_online_checkbox, "field 'mOnlineCheckbox'");
    view = finder.findRequiredView(source, R.id.oap_choose_offline_pay, "field 'mOffflineLayout'");
    target.mOffflineLayout = finder.castView(view, R.id.oap_choose_offline_pay, "field 'mOffflineLayout'");
    view = finder.findRequiredView(source, R.id.oap_offline_address, "field 'mOfflineTextView'");
    target.mOfflineTextView = finder.castView(view, R.id.oap_offline_address, "field 'mOfflineTextView'");
    view = finder.findRequiredView(source, R.id.oa_offline_checkbox, "field 'mOfflineCheckbox'");
    target.mOfflineCheckbox = finder.castView(view, R.id.oa_offline_checkbox, "field 'mOfflineCheckbox'");
    // The license link has a click handler but no field, so it is looked up only to receive the
    // listener and is never stored on the target.
    view = finder.findRequiredView(source, R.id.oa_license_link, "method 'onLicenseClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onLicenseClick(p0);
        }
      });
  }

  /**
   * Nulls every injected view field so the activity stops holding the views. The license link has
   * no field and needs no clearing. Click listeners set in inject stay attached to the views.
   */
  @Override public void reset(T target) {
    target.mScrollView = null;
    target.mBuyBtn = null;
    target.mNameEt = null;
    target.mPhoneEt = null;
    target.mCitizenIDNumEt = null;
    target.mCouponLayout = null;
    target.mCouponContainer = null;
    target.mProductNameTv = null;
    target.mEstateTv = null;
    target.mTotalPriceTv = null;
    target.mSubPriceTv = null;
    target.mDepositTv = null;
    target.mActualPriceTv = null;
    target.mLicenseCb = null;
    target.mUploadLayout = null;
    target.mUploadInfoLayout = null;
    target.mUploadProgressBar = null;
    target.mUploadInfoText = null;
    target.mUploadPhoto = null;
    target.mOnlineLayout = null;
    target.mOnlineCheckbox = null;
    target.mOffflineLayout = null;
    target.mOfflineTextView = null;
    target.mOfflineCheckbox = null;
  }
}
