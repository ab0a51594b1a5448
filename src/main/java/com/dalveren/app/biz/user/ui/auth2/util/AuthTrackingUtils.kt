/*
 * Logs auth actions and flow events as single info lines, creating a fresh tracker for each call.
 */
package com.dalveren.app.biz.user.ui.auth2.util

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.google.gson.JsonObject

/** Tracks the auth pages' actions. */
object AuthTrackingUtils {
    /**
     * Null parts print as "null": ("login", "click") logs "login click null  null", with target
     * defaulting to an empty string.
     */
    fun trackAction(pageType: String, operation: String, pageSection: String? = null, target: String = "", extraData: JsonObject? = null) =
        BindPhoneTracker.createTracker("auth_action", false).info("$pageType $operation $pageSection $target $extraData")

    /** Tracks an auth flow's event on its page. */
    fun trackEvent(pageType: String, eventName: String, params: JsonObject) =
        BindPhoneTracker.createTracker("auth_event", false).info("$pageType $eventName $params")
}
