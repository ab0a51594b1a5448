package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

import com.dalveren.app.biz.user.ui.auth2.login.BaseLoginView;

public final class SignUpClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public SignUpClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        // The "sign_up" event is tracked twice on every click, once here and again on the next
        // line.
        screen.getTrackingSession().trackEvent("sign_up");
        ((BaseLoginView) screen).getTrackingSession().trackEvent("sign_up");
        screen.navigateToSignUp();
    }
}
