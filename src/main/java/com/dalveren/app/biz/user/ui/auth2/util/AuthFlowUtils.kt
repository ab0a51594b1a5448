/*
 * Reports a lost auth flow result to an "auth_flow" tracker created with its flag set to true.
 */
package com.dalveren.app.biz.user.ui.auth2.util

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker

object AuthFlowUtils {
    /** A page's result came back with no auth flow to take it. */
    @JvmStatic
    fun reportFlowNotFound() = BindPhoneTracker.createTracker("auth_flow", true).trackError("flow not found")
}
