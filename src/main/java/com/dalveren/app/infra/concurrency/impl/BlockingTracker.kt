/*
 * Reports a wait on a task's future as a FUTURE_GET violation when it happens on a scheduler
 * worker that is running a task. The worker's state supplies the task's name and priority.
 */
package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.BlockingKind
import com.dalveren.app.infra.concurrency.api.BlockingMode

/**
 * Records a wait on a task's future made from inside a scheduler task that is not declared as
 * blocking; waits from other threads are not recorded.
 */
object BlockingTracker {
    fun start(name: String) {
        val runtime = DefaultConcurrencyRuntime
        if (runtime.config.blockingCheck == BlockingMode.OFF) {
            return
        }
        val scheduler = runtime.scheduler()
        val state = scheduler.workerStates[Thread.currentThread()] ?: return
        val task = state.currentTask ?: return
        // Workers with a positive syncDepth are exempt, whatever the blocking mode.
        if (state.syncDepth > 0) {
            return
        }
        scheduler.violationReporter.report(
            BlockingKind.FUTURE_GET, task.name, task.priority, Thread.currentThread().stackTrace,
        )
    }
}
