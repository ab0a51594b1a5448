package com.dalveren.app.biz.user.util.tracker

import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger

/**
 * Trackers and logs of the user part.
 */
object BindPhoneTracker {
    @JvmStatic
    val userEngineLogger = UserEngineLogger("UserEngine")
}
