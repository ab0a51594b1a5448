/*
 * Writes each login as one info line on a tracker built for that call, for example "login user=42
 * method=sms".
 */
package com.dalveren.app.biz.user.api.tracking.user

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

/** Reports logins and sign-ups to marketing attribution. */
class MarketingTrackingSession {
    fun trackLogin(userId: Long, method: String) =
        BindPhoneTracker.createTracker("marketing", false).info("login user=$userId method=$method")
}
