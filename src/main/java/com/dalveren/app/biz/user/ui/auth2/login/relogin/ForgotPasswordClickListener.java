package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

import com.dalveren.app.biz.user.ui.auth2.password.set.proxy.PasswordSetPage;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public ForgotPasswordClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        screen.getTrackingSession().trackEvent("forgot_password");
        // Opens password reset with RELOGIN_PAGE as the source page.
        screen.navigateToResetPassword(PasswordSetPage.RELOGIN_PAGE);
    }
}
