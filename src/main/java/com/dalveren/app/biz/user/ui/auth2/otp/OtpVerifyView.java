package com.dalveren.app.biz.user.ui.auth2.otp;

import com.dalveren.app.biz.user.react.protocol.RnOtpVerifyResult;
import com.dalveren.app.biz.user.react.protocol.UisOtpVerifyResult;
import com.dalveren.app.biz.user.ui.auth2.flow.base.PhoneAuthFlow;
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * The phone OTP screen contract: it receives the token, seed and channel taken from verify
 * results.
 */
public interface OtpVerifyView extends PhoneAuthFlow {
    String getCurrentChannel();

    String getPhoneNumber();

    String getVerifyTitle();

    boolean hasAttemptLimit();

    /**
     * Must not be null; the helpers pass an empty string when there is no seed.
     */
    void setSeed(@NotNull String seed);

    void setTipText(String tip);

    void setChannelType(int channelType);

    void setInputEnabled(boolean enabled, boolean animate);

    void setButtonEnabled(boolean enabled);

    void showError(@NotNull OtpPresenter<?> presenter);

    int getRetryCount();

    int getAttemptCount();

    void startCountdown(@NotNull OtpPresenter<?> presenter);

    @NotNull
    CharSequence getResendText(@NotNull OtpPresenter<?> presenter, boolean enabled);

    void showInfo(String title, String message, String buttonText);

    void updateResendState(@NotNull OtpPresenter<?> presenter, int channelType, boolean isTotalVerify);

    @NotNull
    String getMaskedPhone();

    @NotNull
    String getTipMessage(@NotNull OtpPresenter<?> presenter);

    void handleRnResult(@NotNull RnOtpVerifyResult result);

    void handleUisResult(@NotNull UisOtpVerifyResult result, @NotNull OtpPresenter<?> presenter);

    void setVCodeToken(String token);
}
