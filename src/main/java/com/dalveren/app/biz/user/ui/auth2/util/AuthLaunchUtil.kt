/*
 * Lets Java code start a suspending auth step in a page's scope and get back the Job.
 */
package com.dalveren.app.biz.user.ui.auth2.util

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Starts an auth page's step in the page's scope. */
object AuthLaunchUtil {
    /** Runs [block] (a suspending step in its compiled form, as Java code hands it in) in [scope] on [context]. */
    @JvmStatic
    fun launch(scope: CoroutineScope, context: CoroutineContext, block: Function2<CoroutineScope, Continuation<Unit>, Any?>): Job =
        scope.launch(context) {
            // Hands the coroutine's own continuation to block. If block returns the suspended
            // marker, the coroutine waits until block resumes it. Any other return value ends the
            // step at once.
            suspendCoroutineUninterceptedOrReturn<Unit> { block.invoke(this, it) }
        }
}
