/*
 * Logs one auth page's actions on a single tracker and exposes the flow FlowManager is currently
 * running.
 */
package com.dalveren.app.biz.user.ui.auth2.tracking

import com.dalveren.app.biz.user.ui.auth2.flow.base.AuthFlow
import com.dalveren.app.biz.user.ui.auth2.flow.base.FlowManager
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.google.gson.JsonObject

/** The tracking of one auth page visit: its actions, with the auth flow in progress. */
class TrackingSession(val pageType: String) {
    private val tracker = BindPhoneTracker.createTracker("login_signup_tracking", false)

    /** Tracks an action on a target of the page. */
    class ActionTracker(private val session: TrackingSession) {
        // Fixes the page id to the session's pageType, so only action and target vary.
        fun track(action: String, target: String) = session.trackAction(session.pageType, action, target)
    }

    val actionTracker = ActionTracker(this)

    /**
     * Read on every access: null when there is no current flow or it is not an AuthFlow.
     */
    val currentFlow: AuthFlow? get() = FlowManager.getInstance().currentFlow as? AuthFlow

    /**
     * Each optional part is appended with a leading space only when it is non-null: ("login",
     * "click", "submit") logs "login click submit".
     */
    @JvmOverloads
    fun trackAction(pageId: String, action: String, target: String? = null, section: String? = null, data: JsonObject? = null) =
        tracker.info("$pageId $action${target?.let { " $it" } ?: ""}${section?.let { " $it" } ?: ""}${data?.let { " $it" } ?: ""}")
}
