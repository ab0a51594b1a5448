package com.dalveren.app.biz.user.ui.auth2.otp.base;

public interface CountdownCallback {
    void onCountdownFinished();

    /**
     * Called with both the total and the remaining seconds so the display can be built from them.
     */
    void onCountdownTick(int totalSeconds, int remainingSeconds);

    void onResendReady();
}
