/*
 * Wraps one engine session with a thread-visible released flag; ensureNotReleased throws
 * IllegalStateException through check once that flag is true.
 */
package com.dalveren.internetcall.model

import com.dalveren.internetcall.InternetCall
import java.util.concurrent.atomic.AtomicBoolean

/** One session of the call engine ([delegate]); once [released] it takes no more calls. */
class InternetCallHandle(@JvmField val delegate: InternetCall) {
    @JvmField
    val released = AtomicBoolean(false)

    fun ensureNotReleased() {
        check(!released.get()) { "This internet call is released; obtain a new one from InternetCallRegistry" }
    }
}
