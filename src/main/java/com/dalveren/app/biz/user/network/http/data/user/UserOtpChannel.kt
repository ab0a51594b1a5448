/*
 * Maps each channel to its numeric code. of looks a code up by scanning the values in declared
 * order and returns the first match, or null for a code that no channel has.
 */
package com.dalveren.app.biz.user.network.http.data.user

import com.dalveren.protocol.shop.VcodeActionType

/**
 * The channels a login code is sent through, as the account back end numbers them: those of the
 * verification protocol (`VcodeActionType`), then the channels only a login uses (numbers chosen here).
 */
enum class UserOtpChannel(val otpChannel: Int) {
    SMS_OTP(VcodeActionType.SEND_SMS_OTP.value),
    VOICE_OTP(VcodeActionType.SEND_VOICE_OTP.value),
    WHATSAPP_OTP(VcodeActionType.SEND_WHATS_APP_OTP.value),
    VIBER_OTP(VcodeActionType.SEND_VIBER_OTP.value),
    ZALO_OTP(VcodeActionType.SEND_ZALO_OTP.value),
    TELEGRAM_OTP(VcodeActionType.SEND_TELEGRAM_OTP.value),
    /**
     * Codes from 7 on must not equal any protocol value above, or of would return the earlier
     * entry for that code.
     */
    EMAIL_OTP(7),
    UIS_OTP(8),
    SNA_OTP(9),
    WAL_OTP(10),
    FLASHCALL_OTP(11);

    companion object {
        @JvmStatic
        fun of(otpChannel: Int): UserOtpChannel? = values().firstOrNull { it.otpChannel == otpChannel }
    }
}
