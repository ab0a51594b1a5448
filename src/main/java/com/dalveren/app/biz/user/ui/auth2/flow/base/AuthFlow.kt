/*
 * Subclasses override loginMethod, and signUpMethod follows it unless it is overridden too. A flow
 * that names one method therefore reports it for both.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.base

import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingInfo

/** An auth flow in progress: its tracking data and the methods it logs in or signs up with. */
open class AuthFlow(@JvmField val trackingHolder: FlowTrackingInfo) {
    open val loginMethod: String? = null

    open val signUpMethod: String? get() = loginMethod
}
