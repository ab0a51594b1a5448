/*
 * The lazy block does nothing, so a read has no effect beyond initializing the delegate.
 */
package com.dalveren.app.bridges.common.addons

/**
 * Runs once, on the first read of [lazyInit], before the registrar registers the
 * FirebaseTracker providers.
 */
object FirebaseTrackerInitializer {
    @JvmStatic
    val lazyInit: Unit by lazy { }
}
