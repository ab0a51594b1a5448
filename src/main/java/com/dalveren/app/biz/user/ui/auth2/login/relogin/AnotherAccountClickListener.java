package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

public final class AnotherAccountClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public AnotherAccountClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        // The event is tracked before navigating to the other account.
        screen.getTrackingSession().trackEvent("login_with_another_account");
        screen.navigateToAnotherAccount();
    }
}
