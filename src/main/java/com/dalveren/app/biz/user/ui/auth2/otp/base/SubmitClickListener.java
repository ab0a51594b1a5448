package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.view.View;

public final class SubmitClickListener implements View.OnClickListener {
    public final OtpBaseFragment owner;

    public SubmitClickListener(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Submits the entered code; the same call is made when auto-submit fires.
        this.owner.onSubmitClicked();
    }
}
