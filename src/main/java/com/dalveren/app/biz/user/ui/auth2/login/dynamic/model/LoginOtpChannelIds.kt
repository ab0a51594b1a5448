/*
 * Keys of the relogin page's options map, paired one to one with UserOtpChannel values in
 * DynamicLoginFragment.OPTION_IDS. None is 0, which the password item uses.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic.model

/** The ids of the relogin page's code-login options (the keys of its option map; numbers chosen here). */
object LoginOtpChannelIds {
    const val SMS_OTP = 1
    const val VOICE_OTP = 2
    const val WHATSAPP_OTP = 3
    const val EMAIL_OTP = 4
    const val ZALO_OTP = 5
    const val VIBER_OTP = 6
    const val UIS_OTP = 7
    const val SNA_OTP = 8
    const val WAL_OTP = 9
    const val TELEGRAM_OTP = 10
    const val FLASHCALL_OTP = 11
}
