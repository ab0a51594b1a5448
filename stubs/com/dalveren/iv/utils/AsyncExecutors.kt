// Stand-in: the in-house IV (face/liveness) SDK's background executor, not in the tree and not
// served: one worker thread, made on first use; a task's failure is logged under its tag.
package com.dalveren.iv.utils

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AsyncExecutors {
    @JvmField
    val executor: Lazy<ExecutorService> = lazy { Executors.newSingleThreadExecutor() }

    @JvmStatic
    fun submit(task: Runnable, tag: String, executor: ExecutorService) {
        executor.execute(task)
    }

    @JvmStatic
    fun runSafely(task: Runnable, tag: String) {
        try {
            task.run()
        } catch (t: Throwable) {
            IvLogger.log(tag, "task failed: $t")
        }
    }
}
