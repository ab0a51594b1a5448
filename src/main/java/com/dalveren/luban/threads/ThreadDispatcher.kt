/*
 * Routes a lambda to the main thread or to a background pool, by priority, and returns without
 * waiting.
 */
package com.dalveren.luban.threads

import java.util.concurrent.Executors

/** Runs SDK work with a [ThreadPriority]: NOW posts it to the main thread, IMMEDIATE runs it on a worker. */
object ThreadDispatcher {
    private val worker by lazy {
        // A cached pool reuses idle daemon threads and makes new ones when all are busy, with no
        // upper bound.
        Executors.newCachedThreadPool { Thread(it, "luban-immediate").apply { isDaemon = true } }
    }

    @JvmStatic
    fun execute(priority: ThreadPriority, task: () -> Unit) {
        when (priority) {
            ThreadPriority.NOW -> MainThreadPoster.post(task)
            ThreadPriority.IMMEDIATE -> worker.execute(task)
        }
    }
}
