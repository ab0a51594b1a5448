/*
 * Logs one OTP page's resend and submit actions, each line prefixed by the page type.
 */
package com.dalveren.app.biz.user.ui.auth2.tracking

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

/** The tracking of one OTP page visit. */
class OtpTrackingSession(val pageType: String) {
    /**
     * Created once per session and reused for every line.
     */
    private val tracker = BindPhoneTracker.createTracker("otp_tracking", false)

    /** A resend, from the first (1) or the second (2) resend action. */
    fun trackResend(which: Int) = tracker.info("$pageType resend $which")

    /**
     * For pageType "otp", logs "otp submit".
     */
    fun trackSubmit() = tracker.info("$pageType submit")
}
