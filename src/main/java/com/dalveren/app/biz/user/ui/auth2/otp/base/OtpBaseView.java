package com.dalveren.app.biz.user.ui.auth2.otp.base;

import com.dalveren.app.biz.user.react.protocol.RnOtpVerifyResult;
import com.dalveren.app.biz.user.react.protocol.UisOtpVerifyResult;
import com.dalveren.app.biz.user.ui.auth2.tracking.OtpTrackingSession;
import com.dalveren.app.commonbiz.baseutils.util.Navigator;

import org.jetbrains.annotations.NotNull;

/**
 * Joins the common, sub and aux view contracts and adds navigation, progress and tracking access.
 */
public interface OtpBaseView extends OtpCommonView, OtpSubView, OtpAuxView {
    void showChannelType(Integer channelType);

    @NotNull
    com.dalveren.navigator.Navigator getInfraNavigator();

    @NotNull
    Navigator getNavigator();

    @NotNull
    OtpPresenter<?> getPresenter();

    @NotNull
    com.dalveren.app.commonbiz.baseui.ui.common.ProgressHelper getProgress();

    @NotNull
    OtpTrackingSession getTrackingSession();

    void showRnVerifyResult(@NotNull RnOtpVerifyResult rnOtpVerifyResult);

    void showTimer(int totalSeconds);

    void showUisVerifyResult(@NotNull UisOtpVerifyResult uisOtpVerifyResult);
}
