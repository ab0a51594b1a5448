package com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler

import com.dalveren.app.biz.user.react.protocol.RnBindPhoneSignUpVerifyResult

interface ForceBindPhoneDelegate {

    /**
     * Mutable scratch state for the bind-phone step, held by the flow and cleared by the handler
     * before a verify result is delivered.
     */
    class BindPhoneDraft(
        var phone: String? = null,
        var otp: String? = null,
        var channel: Int? = null,
    )

    fun getDraft(): BindPhoneDraft

    /**
     * Called only after the draft has been cleared and the page data has parsed into a non-null
     * result.
     */
    fun onVerifyResult(result: RnBindPhoneSignUpVerifyResult)
}
