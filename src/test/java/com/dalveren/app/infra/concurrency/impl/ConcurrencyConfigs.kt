/*
 * Gives the tests one shared concurrency config. of builds a config with a 200 ms slow-exec
 * threshold and the given monitor. initOnce initialises the process-wide executor with it,
 * reporting to ConcurrencySchedulerTest's recorder, unless the runtime already reports there.
 */
package com.dalveren.app.infra.concurrency.impl

import android.app.Application
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.ExecutorProvider2
import com.dalveren.app.infra.concurrency.api.TaskListener

/** Test configs: a short slow-task threshold and the given monitor. */
object ConcurrencyConfigs {
    @JvmStatic
    fun of(monitor: TaskListener) = ConcurrencyConfig(slowExecMs = 200L, monitor = monitor)

    /**
     * The runtime and its scheduler are process-wide and the scheduler takes the config of its
     * first use, so every test that uses the runtime gives it this one config (recording to
     * ConcurrencySchedulerTest's recorder) first, as the app's start does before any use.
     */
    @JvmStatic
    fun initOnce(app: Application) {
        // Identity check against the single static recorder, so every call after the first is a
        // no-op.
        if (DefaultConcurrencyRuntime.config.monitor !== ConcurrencySchedulerTest.recorder) {
            ExecutorProvider2.getExecutor().init(app, of(ConcurrencySchedulerTest.recorder))
        }
    }
}
