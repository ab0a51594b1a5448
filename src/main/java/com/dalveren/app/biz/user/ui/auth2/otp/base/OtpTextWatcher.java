package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.text.Editable;
import android.text.TextWatcher;

public final class OtpTextWatcher implements TextWatcher {
    public final OtpBaseFragment owner;

    public OtpTextWatcher(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        boolean isEmpty = s == null || s.length() == 0;
        // Six characters is the only length that counts as complete. With five or seven characters
        // nothing is submitted and the button stays disabled.
        boolean readyToSubmit = !isEmpty && s.length() == 6;
        OtpBaseFragment owner = this.owner;
        // With auto-submit on, a complete code submits straight away and the button is left alone.
        // With auto-submit off, the button's enabled state follows whether the code is complete.
        if (owner.getPresenter().autoSubmitEnabled) {
            if (readyToSubmit) {
                owner.onSubmitClicked();
            }
        } else {
            OtpBaseFragment.getBinding(owner).btnContinue.setEnabled(readyToSubmit);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
