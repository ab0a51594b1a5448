/*
 * Runs once as a coroutine body. It reads the current value of both LoginChainFlows flags, without
 * waiting, and writes one info line to the login-chain tracker. For example: "sync:
 * featureToggle=Updated, rnConfig=Waiting".
 */
package com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util

import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.biz.user.util.tracker.LoginChainTrackerProvider
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The login chain's sync that runs after the feature toggles were updated: it reports the chain's
 * states on the "login_chain" tracker. Written as the coroutine body the bus subscriber launches
 * (`completion` is the compiled lambda's unused continuation).
 */
class LoginChainSync(@Suppress("UNUSED_PARAMETER") completion: Continuation<*>?) :
    (CoroutineScope, Continuation<in Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<in Unit>): Any? {
        // The provider's tracker must be a BindPhoneTracker.UserTrackerImpl; any other type makes
        // the cast throw.
        val tracker = LoginChainTrackerProvider().invoke() as BindPhoneTracker.UserTrackerImpl
        tracker.info("sync: featureToggle=${name(LoginChainFlows.featureToggleState.value)}, " +
            "rnConfig=${name(LoginChainFlows.rnConfigState.value)}")
        // Returning a value rather than the suspended marker tells the caller the body finished
        // without suspending.
        return Unit
    }

    /**
     * Uses the state object's class simple name, so Waiting prints "Waiting".
     */
    private fun name(state: LoginChainFlows.State): String = state.javaClass.simpleName
}
