package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import android.view.View;

import com.dalveren.app.biz.user.ui.auth2.password.set.proxy.PasswordSetPage;

/**
 * Handles the forgot-password link from the relogin screen, tracking the click first.
 */
public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final DynamicLoginFragment fragment;

    public ForgotPasswordClickListener(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        DynamicLoginFragment dynamicLoginFragment = this.fragment;
        dynamicLoginFragment.getTrackingSession().trackClick("forgot_password");
        // Passes RELOGIN_PAGE as the page the password-set flow is opened from.
        dynamicLoginFragment.openForgotPassword(PasswordSetPage.RELOGIN_PAGE);
    }
}
