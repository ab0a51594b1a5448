package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskListener

/** Test configs: a short slow-task threshold and the given monitor. */
object ConcurrencyConfigs {
    @JvmStatic
    fun of(monitor: TaskListener) = ConcurrencyConfig(slowExecMs = 200L, monitor = monitor)
}
