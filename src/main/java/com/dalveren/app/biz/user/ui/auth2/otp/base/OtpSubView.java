package com.dalveren.app.biz.user.ui.auth2.otp.base;

/**
 * Adds a ready signal for the sub view.
 */
public interface OtpSubView extends OtpCommonView {
    void onSubViewReady();
}
