package com.dalveren.app.biz.user.react.protocol

/** What the bind-phone page gives back when it closes: the phone it verified, the code and its channel. */
data class RnBindPhoneSignUpVerifyResult(val phone: String? = null, val otp: String? = null, val channel: Int? = null)
