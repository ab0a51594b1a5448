package com.dalveren.app.biz.user.ui.auth2.tracking.login

import com.dalveren.app.biz.user.ui.auth2.tracking.LoginTrackingInfo
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import java.util.UUID

/** The tracking of one login page visit: its clicks and referrer, under one session id. */
class LoginTrackingSession(val pageType: String) {
    private val sessionId = UUID.randomUUID().toString()
    var fromSource: String? = null
    val trackingInfo = LoginTrackingInfo()
    private val tracker = BindPhoneTracker.createTracker("login_tracking", false)

    fun getSessionId(): String = sessionId

    fun trackClick(target: String) = tracker.info("$pageType click $target session=$sessionId from=$fromSource")

    fun trackLoginClick(method: String) = trackClick(method)

    fun trackReferrer(referrer: String?) = tracker.info("$pageType referrer=$referrer session=$sessionId")
}
