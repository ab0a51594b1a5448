package com.ixtefen.reactpush.bundle.load

import com.facebook.shopee.react.ReactInstanceManager

/**
 * 后台创建RNInstance
 */
class ReactContextStarter(val reactHost: ReactHost) : Runnable {
    /**
     * Starts context creation in the background only once. Does nothing when there is no manager
     * yet or creation has already begun.
     */
    override fun run() {
        val reactInstanceManager: ReactInstanceManager? = reactHost.reactInstanceManager
        if (reactInstanceManager != null &&
            !reactInstanceManager.hasStartedCreatingInitialContext()
        ) {
            reactInstanceManager.createReactContextInBackground()
        }
    }
}
