package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.view.View;

public final class SecondResendClickListener implements View.OnClickListener {
    public final OtpBaseFragment owner;

    public SecondResendClickListener(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        OtpBaseFragment owner = this.owner;
        // Tracked with source 2 so it can be told apart from the main resend button's source 1.
        owner.getTrackingSession().trackResend(2);
        owner.onResendClicked();
    }
}
