/*
 * One process-wide AtomicBoolean, false until something sets it.
 */
package com.dalveren.app.apm.stacklens

import java.util.concurrent.atomic.AtomicBoolean

/** Set once StackLens has been started in this process. */
object StackLensGuard {
    @JvmField
    val started = AtomicBoolean(false)
}
