package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.app.Activity;

import com.dalveren.app.biz.user.ui.auth2.otp.navigator.VerifyOtpNavParam;

import org.jetbrains.annotations.NotNull;

public interface OtpCommonView extends CountdownCallback {
    void setVerifyCode(@NotNull String code);

    /**
     * The message and count may be null.
     */
    void showChannelInfo(@NotNull String target, int channelType, @NotNull String channelName, String message, Integer count);

    void showVerifyTitle(String title);

    @NotNull
    VerifyOtpNavParam getNavParam();

    @NotNull
    String getVerifyCode();

    void showErrorMessage(String message);

    void showCommonDialog(String title, String message, @NotNull String buttonText);

    void handleResendError(@NotNull com.google.gson.JsonObject response);

    void handleSendError(@NotNull com.google.gson.JsonObject response);

    void handleSubmitError(@NotNull com.google.gson.JsonObject response);

    void handleVerifyError(@NotNull com.google.gson.JsonObject response);

    void hideProgress();

    void setLoadingVisible(boolean visible);

    void setScrollViewVisible(boolean visible);

    void setSubtitle(String subtitle);

    void showRemainingTime(long remainingTime);

    void showToast(String message);

    void clearVerifyCode();

    void dismissPage();

    @NotNull
    Activity getActivity();

    void onCancel();

    void onRetry();

    void onSubmitSuccess();

    void onVerifyStart();

    void onVerifySuccess();

    void resetInput();

    void showKeyboard();

    /**
     * fallbackChannels may be null, but primaryChannels may not.
     */
    void requestOtp(@NotNull int[] primaryChannels, int[] fallbackChannels, boolean retry);
}
