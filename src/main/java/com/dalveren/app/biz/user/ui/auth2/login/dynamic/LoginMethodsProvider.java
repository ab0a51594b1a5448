package com.dalveren.app.biz.user.ui.auth2.login.dynamic;

import com.dalveren.app.biz.user.ui.auth2.login.dynamic.model.LoginOtpChannelIds;
import com.dalveren.vn.R;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

/**
 * Supplies the map from login OTP channel id to the option that renders and handles that channel,
 * keyed by the same id passed to each option.
 */
public final class LoginMethodsProvider implements Function0 {
    public final DynamicLoginFragment fragment;

    public LoginMethodsProvider(DynamicLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        // One listener instance is shared by every option, so all channel picks route to the same
        // fragment callback.
        ChannelSelectListener channelSelectListener = new ChannelSelectListener(this.fragment);
        // WhatsApp and WAL reuse the same icon and title label and differ only in their secondary
        // label; UIS reuses the SMS icon. Email is the only option with two icons and the primary
        // button style.
        return kotlin.collections.MapsKt.mapOf(new Pair[]{new Pair<>(Integer.valueOf(LoginOtpChannelIds.SMS_OTP), new SmsOtpOption(LoginOtpChannelIds.SMS_OTP, R.drawable.vec_ic_otp_sms, R.string.spau_label_login_otp_sms, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.VOICE_OTP), new VoiceOtpOption(LoginOtpChannelIds.VOICE_OTP, R.drawable.vec_ic_otp_voice, R.string.spau_label_login_otp_voice, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.WHATSAPP_OTP), new WhatsappLoginOption(channelSelectListener, LoginOtpChannelIds.WHATSAPP_OTP, 2131232456, R.string.sp_label_login_with_whatsapp, R.string.spau_label_login_otp_whatsapp, R.drawable.button_outline_lv2, R.color.black87)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.EMAIL_OTP), new EmailOtpOption(channelSelectListener, LoginOtpChannelIds.EMAIL_OTP, R.drawable.vec_ic_email_white, R.drawable.vec_ic_email_gray, R.string.spu_label_login_with_email_otp, R.drawable.btn_primary2_radius_6dp, R.color.btn_primary_text_color)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.ZALO_OTP), new ZaloOtpOption(LoginOtpChannelIds.ZALO_OTP, 2131232246, R.string.spau_label_login_otp_zalo, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.VIBER_OTP), new ViberOtpOption(LoginOtpChannelIds.VIBER_OTP, R.drawable.vec_ic_otp_viber, R.string.spau_label_login_otp_viber, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.UIS_OTP), new UisOtpOption(LoginOtpChannelIds.UIS_OTP, R.drawable.vec_ic_otp_sms, R.string.sp_label_login_with_sms, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.SNA_OTP), new SnaOtpOption(LoginOtpChannelIds.SNA_OTP, R.drawable.vec_ic_otp_sna, R.string.spau_label_login_otp_sna, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.WAL_OTP), new WalOtpOption(channelSelectListener, LoginOtpChannelIds.WAL_OTP, 2131232456, R.string.sp_label_login_with_whatsapp, R.string.spau_label_login_otp_wal, R.drawable.button_outline_lv2, R.color.black87)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.TELEGRAM_OTP), new TelegramOtpOption(LoginOtpChannelIds.TELEGRAM_OTP, R.drawable.vec_ic_otp_telegram, R.string.spau_label_login_otp_telegram, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener)), new Pair<>(Integer.valueOf(LoginOtpChannelIds.FLASHCALL_OTP), new FlashcallOtpOption(LoginOtpChannelIds.FLASHCALL_OTP, R.drawable.vec_ic_otp_flashcall, R.string.spau_label_login_otp_flashcall, R.drawable.button_outline_lv2, R.color.black87, channelSelectListener))});
    }
}
