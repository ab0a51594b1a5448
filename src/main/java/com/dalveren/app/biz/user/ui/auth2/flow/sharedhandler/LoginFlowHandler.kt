/*
 * The skip flags default to false, so a handler opts out of a tracking step only by overriding
 * that flag; handle receives a failed login's response.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.sharedhandler

import com.dalveren.app.biz.user.ui.auth2.flow.base.AuthFlow
import com.dalveren.protocol.action.ResponseCommon

/** What the login event handler hands login failures to, and the flow whose login it tracks. */
interface LoginFlowHandler {
    val currentFlow: AuthFlow

    val skipNewAccountTrack: Boolean get() = false

    val skipSignUpTrack: Boolean get() = false

    val skipLoginTrack: Boolean get() = false

    /** A failed login's response from the back end. */
    fun handle(response: ResponseCommon)
}
