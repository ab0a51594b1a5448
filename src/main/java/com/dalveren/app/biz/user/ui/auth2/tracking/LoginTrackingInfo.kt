package com.dalveren.app.biz.user.ui.auth2.tracking

/** The session fields every login tracking event carries. */
class LoginTrackingInfo(var sessionId: String? = null, var fromSource: String? = null)
