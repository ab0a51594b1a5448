/*
 * Plugs the memory monitor into the SDK's module system. The module supplies one factory built
 * from the current remote config, and the factory's TaskConfig carries that config and the ccms
 * property it is read from.
 */
package com.dalveren.luban.module.memory2.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory

/**
 * The memory (v2) monitor as an SDK module: its task runs once the monitor's remote config is
 * loaded; the config's sample rates decide what it collects.
 */
class MemoryUsageV2Module : LubanModule {
    override fun install() {
    }

    override fun taskFactory(): TaskFactory = MemoryUsageV2TaskFactory(CcmsApmConfig.memoryUsageMonitorV2)

    override fun taskFactories(): List<TaskFactory>? = null
}

/** Makes the [MemoryUsageV2Task] with the monitor's config. */
class MemoryUsageV2TaskFactory(monitor: CcmsApmConfig.MemoryUsageMonitorV2?) : TaskFactory {
    override val property = TaskConfig(
        name = "MemoryUsageV2",
        monitor = monitor ?: CcmsApmConfig.MemoryUsageMonitorV2(),
        enabled = monitor != null,
        ccmsProperty = CcmsDataClass::memoryUsageMonitorV2,
    )

    override fun createTask(): Task = MemoryUsageV2Task(property)

    override fun onStop() {
    }
}
