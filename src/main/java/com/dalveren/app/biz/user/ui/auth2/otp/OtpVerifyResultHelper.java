package com.dalveren.app.biz.user.ui.auth2.otp;

import com.dalveren.app.biz.user.react.protocol.RnOtpVerifyResult;
import com.dalveren.app.biz.user.react.protocol.UisOtpVerifyResult;
import com.dalveren.app.biz.user.ui.auth2.otp.base.OtpPresenter;

import org.jetbrains.annotations.NotNull;

public final class OtpVerifyResultHelper {
    public static Integer getRemainingAttempts(OtpVerifyView $this$remainingAttempts) {
        // Returns null when there is no attempt limit, so callers can tell "no limit" apart from a
        // count of zero.
        if ($this$remainingAttempts.hasAttemptLimit()) {
            return $this$remainingAttempts.getAttemptCount();
        }
        return null;
    }

    public static void applyUisVerifyResult(OtpVerifyView $this$applyUisVerifyResult, @NotNull UisOtpVerifyResult data, @NotNull OtpPresenter presenter) {
        $this$applyUisVerifyResult.setVCodeToken(data.getVCodeToken());
        String seed = data.getSeed();
        // A null seed is stored as an empty string, because setSeed does not accept null.
        $this$applyUisVerifyResult.setSeed(seed == null ? "" : seed);
    }

    public static void applyRnVerifyResult(OtpVerifyView $this$applyRnVerifyResult, @NotNull RnOtpVerifyResult data) {
        $this$applyRnVerifyResult.setVCodeToken(data.getVCodeToken());
        String seed = data.getSeed();
        $this$applyRnVerifyResult.setSeed(seed == null ? "" : seed);
        Number it = data.getChannelType();
        // The channel type is changed only when the result carries one; otherwise the current one
        // is kept.
        if (it != null) {
            $this$applyRnVerifyResult.setChannelType(it.intValue());
        }
    }
}
