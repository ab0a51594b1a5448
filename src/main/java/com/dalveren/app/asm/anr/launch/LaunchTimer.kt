/*
 * Keeps only the first markAttach time; later calls leave it unchanged, and 0 means no mark yet.
 */
package com.dalveren.app.asm.anr.launch

/** The launch time: the wall-clock time at which the first activity was attached. */
object LaunchTimer {
    @Volatile
    private var launchTime: Long = 0L

    @JvmStatic
    fun markAttach() {
        if (launchTime == 0L) launchTime = System.currentTimeMillis()
    }

    @JvmStatic
    fun getLaunchTime(): Long = launchTime
}
