/*
 * The enabled flag is only a switch here: fixThread installs the reporting handler on the given
 * thread whether or not the flag is set, so checking isEnabled first falls to the caller.
 */
package com.dalveren.app.asm.fix.androidx

import com.dalveren.app.apm.ApmErrorReporter

/**
 * The fix applied to threads that SDK pools create: when it is on, a failure escaping such a
 * thread goes to the APM error reporter instead of reaching the process's default handler.
 */
object AndroidxThreadFix {
    /** Off unless the start turns it on. */
    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun fixThread(thread: Thread) {
        thread.setUncaughtExceptionHandler { _, throwable -> ApmErrorReporter.getInstance().report(throwable) }
    }
}
