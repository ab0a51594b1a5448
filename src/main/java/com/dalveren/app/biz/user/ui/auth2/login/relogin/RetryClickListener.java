package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public RetryClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        screen.getTrackingSession().trackEvent();
        // The retry action depends on the pending parameter, and there may be none; a null action
        // means the click only records the tracking event.
        ReloginView.RetryAction action = screen.getRetryAction(screen.pendingParam);
        if (action != null) {
            action.execute();
        }
    }
}
