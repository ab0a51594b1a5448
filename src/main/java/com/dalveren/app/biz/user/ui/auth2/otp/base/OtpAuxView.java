package com.dalveren.app.biz.user.ui.auth2.otp.base;

/**
 * Adds a ready signal for the aux view.
 */
public interface OtpAuxView extends OtpCommonView {
    void onAuxViewReady();
}
