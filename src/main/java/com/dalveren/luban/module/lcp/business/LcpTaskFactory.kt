/*
 * Supplies the LCP task to ModuleManager, which creates it only when enabled is true and no task
 * named LCP has been started. A null monitor falls back to a default LcpMonitor.
 */
package com.dalveren.luban.module.lcp.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory

/**
 * Makes the LCP task ("LCP") when the LCP toggle is on, with the LCP monitor config; a forced task
 * measures at most [maxPage] pages (0: no limit).
 */
internal class LcpTaskFactory(
    enabled: Boolean,
    monitor: CcmsApmConfig.LcpMonitor?,
    private val isForce: Boolean,
    private val maxPage: Int,
) : TaskFactory {
    override val property: TaskConfig = TaskConfig(
        name = "LCP",
        monitor = monitor ?: CcmsApmConfig.LcpMonitor(),
        enabled = enabled,
        ccmsProperty = { it.lcpMonitor },
    )

    /**
     * Each task starts with its own page count, so a restart measures up to maxPage pages again.
     */
    override fun createTask(): Task = LcpTask(property, isForce, maxPage)

    override fun onStop() {}
}
