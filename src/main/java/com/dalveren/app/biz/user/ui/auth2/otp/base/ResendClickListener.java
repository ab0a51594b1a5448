package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.view.View;

public final class ResendClickListener implements View.OnClickListener {
    public final OtpBaseFragment owner;

    public ResendClickListener(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        OtpBaseFragment owner = this.owner;
        // Resend clicks are tracked with source 1; the second resend button uses 2.
        owner.getTrackingSession().trackResend(1);
        owner.onResendClicked();
    }
}
