package com.dalveren.app.biz.user.ui.auth2.otp.base;

import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils;
import com.dalveren.materialdialogs.MaterialDialog;

public final class DialogActionCallback implements DialogUtils.DialogConfirmCallback {
    public final OtpBaseView owner;

    public DialogActionCallback(OtpBaseView owner) {
        this.owner = owner;
    }

    @Override
    public void onNegativeAction() {
        // Declining the dialog closes the whole activity, not just the dialog.
        this.owner.getActivity().finish();
    }

    @Override
    public void onPositiveAction() {
        OtpBaseView owner = this.owner;
        // Requests the OTP again with the presenter's primary and fallback channels, with retry
        // set to true.
        owner.requestOtp(owner.getPresenter().primaryChannels, owner.getPresenter().fallbackChannels, true);
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        onPositiveAction();
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        onNegativeAction();
    }
}
