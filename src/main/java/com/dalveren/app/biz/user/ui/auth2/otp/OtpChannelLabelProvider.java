package com.dalveren.app.biz.user.ui.auth2.otp;

import android.content.Context;

import com.dalveren.protocol.shop.VcodeActionType;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

public final class OtpChannelLabelProvider {
    @NotNull
    public static final OtpChannelLabelProvider INSTANCE = new OtpChannelLabelProvider();

    @NotNull
    public final String getChannelLabel(@NotNull Context context, int channelType, @NotNull String defaultLabel) {
        // Each known channel type maps to its string resource. Any other value falls through to
        // defaultLabel.
        if (channelType == VcodeActionType.SEND_SMS_OTP.getValue()) {
            return context.getString(R.string.sp_label_sms);
        }
        if (channelType == VcodeActionType.SEND_VOICE_OTP.getValue()) {
            return context.getString(R.string.sp_label_voice_call);
        }
        if (channelType == VcodeActionType.SEND_WHATS_APP_OTP.getValue()) {
            return context.getString(R.string.sp_label_whatsapp);
        }
        if (channelType == VcodeActionType.SEND_VIBER_OTP.getValue()) {
            return context.getString(R.string.sp_label_viber);
        }
        if (channelType == VcodeActionType.SEND_ZALO_OTP.getValue()) {
            return context.getString(R.string.sp_label_zalo);
        }
        return channelType == VcodeActionType.SEND_TELEGRAM_OTP.getValue() ? context.getString(R.string.sp_label_telegram) : defaultLabel;
    }
}
