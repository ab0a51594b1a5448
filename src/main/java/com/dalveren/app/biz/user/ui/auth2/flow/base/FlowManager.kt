/*
 * One process-wide instance; the volatile field shows other threads the latest flow, typed Any so
 * any flow kind fits.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.base

/** Holds the auth flow in progress, which the pages it opens hand their results to. */
class FlowManager {
    @Volatile
    var currentFlow: Any? = null

    companion object {
        private val INSTANCE = FlowManager()

        @JvmStatic
        fun getInstance(): FlowManager = INSTANCE
    }
}
