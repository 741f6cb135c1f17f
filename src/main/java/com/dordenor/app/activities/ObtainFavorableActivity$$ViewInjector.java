/*
 * Binds the coupon-request screen's views from its layout into the activity's fields, and wires
 * three views to the activity's click handlers. `inject` looks up each required view by id in
 * `source` and casts it into its field. The button, license-link and submit views get debouncing
 * listeners that call `captchaButton`, `onLicenseClick` and `favorableSubButton`. `reset` clears
 * the seven field references.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dordenor.app.R;

public class ObtainFavorableActivity$$ViewInjector<T extends ObtainFavorableActivity> implements ButterKnife.Injector<T> {
    /**
     * `view` is reused for each lookup. A listener must be attached right after its lookup, before
     * `view` is reassigned. The description string only labels the field or method in
     * ButterKnife's error when a required id is missing from the layout.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.smsCodeFrameLayout, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.smsCodeFrameLayout, "field 'mLinearLayout'");
        view = (View) finder.findRequiredView(source, R.id.btn_getcode, "field 'mBtnGetCode' and method 'captchaButton'");
        target.mBtnGetCode = finder.castView(view, R.id.btn_getcode, "field 'mBtnGetCode'");
        // Debouncing drops rapid repeat taps, so a double tap starts only one captcha request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                View p0) {
                target.captchaButton();
            }
        });
        // No cast is needed because the target field is declared as a plain `View`.
        view = (View) finder.findRequiredView(source, R.id.obtain_view_divider, "field 'mBotainViewDivider'");
        target.mBotainViewDivider = view;
        view = (View) finder.findRequiredView(source, R.id.call_phone_edit, "field 'mCallPhoneEdit'");
        target.mCallPhoneEdit = finder.castView(view, R.id.call_phone_edit, "field 'mCallPhoneEdit'");
        view = (View) finder.findRequiredView(source, R.id.edtv_name, "field 'mEdtvName'");
        target.mEdtvName = finder.castView(view, R.id.edtv_name, "field 'mEdtvName'");
        view = (View) finder.findRequiredView(source, R.id.edtv_code, "field 'mEdtvCode'");
        target.mEdtvCode = finder.castView(view, R.id.edtv_code, "field 'mEdtvCode'");
        view = (View) finder.findRequiredView(source, R.id.of_license, "field 'mLicenseCb'");
        target.mLicenseCb = finder.castView(view, R.id.of_license, "field 'mLicenseCb'");
        // This link and the submit button have no field. They only get a click handler, so `reset`
        // has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.of_license_link, "method 'onLicenseClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0) {
                target.onLicenseClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.obtain_favorable_sub_button, "method 'favorableSubButton'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                android.view.View p0) {
                target.favorableSubButton(p0);
            }
        });
    }

    /**
     * Only the field references are nulled. The click listeners stay on the views.
     */
    @Override public void reset(T target) {
        target.mLinearLayout = null;
        target.mBtnGetCode = null;
        target.mBotainViewDivider = null;
        target.mCallPhoneEdit = null;
        target.mEdtvName = null;
        target.mEdtvCode = null;
        target.mLicenseCb = null;
    }
}
