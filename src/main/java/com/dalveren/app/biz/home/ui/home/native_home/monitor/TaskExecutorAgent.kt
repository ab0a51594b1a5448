/*
 * Runs report work on the IO pool and logs failures under the task's name.
 */
package com.dalveren.app.biz.home.ui.home.native_home.monitor

import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.threadpool.ThreadPoolHolder
import com.dalveren.threadpool.ThreadPoolType

/**
 * Runs the monitor's report work [taskName] on the IO pool: the block, and the task it gives when
 * it gives one.
 */
internal fun sTaskExecutorAgent(taskName: String, task: () -> Any?) {
    ThreadPoolHolder.instance.executor.execute(ThreadPoolType.IO) {
        // The block runs first; a Runnable result is run, and any other result is ignored.
        try {
            (task() as? Runnable)?.run()
        } catch (e: Exception) {
            // Only Exception is caught, whether the block or its Runnable threw it.
            HomepageLogUtil.error(taskName, e)
        }
        null
    }
}
