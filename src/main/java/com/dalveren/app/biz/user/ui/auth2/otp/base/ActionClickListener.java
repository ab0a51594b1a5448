package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final OtpBaseFragment owner;

    public ActionClickListener(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Passes the click on to the fragment.
        this.owner.onActionClicked();
    }
}
