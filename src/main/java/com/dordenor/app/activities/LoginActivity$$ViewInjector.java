/*
 * Binds LoginActivity's two text fields and three click handlers to views found in the given
 * source, and clears the field references again on reset. Each lookup is required, so a layout
 * missing any of these ids fails at injection with the quoted description naming the field or
 * method.
 */
package com.dordenor.app.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.dordenor.app.R;

public class LoginActivity$$ViewInjector<T extends com.dordenor.app.activities.LoginActivity>
        implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.login_username, "field 'mLoginName'");
        target.mLoginName = finder.castView(view, R.id.login_username, "field 'mLoginName'");
        view = finder.findRequiredView(source, R.id.login_password, "field 'mLoginPassword'");
        target.mLoginPassword = finder.castView(view, R.id.login_password, "field 'mLoginPassword'");
        view = finder.findRequiredView(source, R.id.loginForgetpsd, "method 'forgetpwdClick'");
        // Wrapped in a debouncing listener, so a burst of taps calls forgetpwdClick once instead
        // of opening several screens.
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.forgetpwdClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.regist, "method 'registClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.registClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.login_button, "method 'loginButtonClick'");
        view.setOnClickListener(
                new butterknife.internal.DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        // Only this handler passes the clicked view through, matching
                        // loginButtonClick's View parameter.
                        target.loginButtonClick(p0);
                    }
                });
    }

    /**
     * Clears just the two view fields; the click listeners stay attached to their views.
     */
    @Override public void reset(T target) {
        target.mLoginName = null;
        target.mLoginPassword = null;
    }
}
