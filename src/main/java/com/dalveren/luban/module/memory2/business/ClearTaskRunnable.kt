/*
 * Wraps a single task so that a handler can stop its memory timer later.
 */
package com.dalveren.luban.module.memory2.business

/** Stops the task's timer; posted when the app goes to the background. */
internal class ClearTaskRunnable(private val task: MemoryUsageV2Task) : Runnable {
    override fun run() {
        task.memoryTimer.stop()
    }
}
