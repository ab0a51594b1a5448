/*
 * wrap catches every Throwable, Errors included, and drops it; @JvmStatic lets Java call
 * SafeRunnables.wrap without going through INSTANCE.
 */
package com.quadetix.migootracker.interfaces

/** Host settings the tracker reads. */
interface QuadetixTrackerConfigInterface

/** Runnables whose failure never reaches the executor. */
object SafeRunnables {
    @JvmStatic
    fun wrap(block: Runnable): Runnable = Runnable {
        try {
            block.run()
        } catch (e: Throwable) {
            e.message
        }
    }
}
