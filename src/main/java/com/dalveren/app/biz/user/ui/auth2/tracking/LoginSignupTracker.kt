package com.dalveren.app.biz.user.ui.auth2.tracking

import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingData
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

/** Tracks the errors the login and sign-up pages show. */
object LoginSignupTracker {
    fun trackError(
        errorCode: Int?,
        errorKey: String,
        message: String,
        fromSource: String?,
        page: FlowTrackingData,
        errorSource: String,
    ) {
        BindPhoneTracker.createTracker("login_signup_error", false)
            .info("${page.pageType} $errorSource error $errorKey($errorCode): $message from=$fromSource")
    }
}
