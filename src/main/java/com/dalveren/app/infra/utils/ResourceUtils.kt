/*
 * One-shot flag: needsResourceReload returns and clears it atomically, so two requests before one
 * check give a single true.
 */
package com.dalveren.app.infra.utils

/** Whether a newly installed feature module asks the app to reload its resources (asked once). */
object ResourceUtils {
    private val reloadRequested = java.util.concurrent.atomic.AtomicBoolean(false)

    fun requestResourceReload() {
        reloadRequested.set(true)
    }

    @JvmStatic
    fun needsResourceReload(): Boolean = reloadRequested.getAndSet(false)
}
