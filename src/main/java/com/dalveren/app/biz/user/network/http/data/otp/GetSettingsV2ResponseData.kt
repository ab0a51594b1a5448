package com.dalveren.app.biz.user.network.http.data.otp

/** The OTP settings answer (v2): the state of the account's code-sending session. */
data class GetSettingsV2ResponseData(val sessionInfo: SessionInfo?) {
    /** The channel the last code went over, and the seconds left before another may be sent. */
    data class SessionInfo(val latestSentChannel: Int?, val remainingResendCooldownSec: Int?)
}
