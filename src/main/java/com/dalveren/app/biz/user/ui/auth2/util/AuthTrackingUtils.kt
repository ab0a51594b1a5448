package com.dalveren.app.biz.user.ui.auth2.util

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.google.gson.JsonObject

/** Tracks the auth pages' actions. */
object AuthTrackingUtils {
    fun trackAction(pageType: String, operation: String, pageSection: String?, target: String, extraInfo: JsonObject?) =
        BindPhoneTracker.createTracker("auth_action", false).info("$pageType $operation $pageSection $target $extraInfo")
}
