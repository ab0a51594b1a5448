/*
 * Reads per-thread CPU and wait times from the kernel; an unsupported device or any read or parse
 * failure gives null.
 */
package com.dalveren.app.infra.concurrency.impl

import java.io.File

/**
 * Samples a thread's scheduler counters from /proc/self/task/<tid>/schedstat: time on CPU and
 * time waiting to run, in milliseconds. Null where the file cannot be read.
 */
object StackSampler {
    private val supported: Boolean by lazy(SchedStatSupport())

    fun sample(threadId: Int): ThreadTimes? {
        if (!supported) {
            return null
        }
        return try {
            val parts = File("/proc/self/task/$threadId/schedstat").readText().trim().split(' ')
            // Both fields are nanoseconds: "5000000 2000000 7" gives 2 ms waiting, passed first,
            // and 5 ms on CPU.
            ThreadTimes(parts[1].toLong() / 1_000_000L, parts[0].toLong() / 1_000_000L, false)
        } catch (e: Exception) {
            null
        }
    }
}
