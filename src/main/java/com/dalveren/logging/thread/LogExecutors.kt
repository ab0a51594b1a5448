/*
 * Two lazily created daemon threads: one scheduled thread for ordered work and timers, and one for
 * uploads, so blocking calls on IO do not hold up tasks queued on executor. Being daemons, neither
 * keeps the process alive.
 */
package com.dalveren.logging.thread

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/**
 * The SDK's threads: [executor] runs writes and timers one at a time, [IO] runs uploads.
 */
object LogExecutors {
    val executor: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "logging-sdk").apply { isDaemon = true } }
    }

    val IO: ExecutorService by lazy {
        Executors.newSingleThreadExecutor { Thread(it, "logging-sdk-io").apply { isDaemon = true } }
    }
}
