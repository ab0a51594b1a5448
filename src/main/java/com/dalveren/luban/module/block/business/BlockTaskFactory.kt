/*
 * ModuleManager calls createTask only when enabled is true and the name BLOCK is not already
 * taken. A null monitor falls back to a default BlockMonitor, which keeps BlockTask's cast valid.
 */
package com.dalveren.luban.module.block.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory

/** Makes the block watchdog ([BlockTask]) when the block toggle is on, with the block monitor config. */
internal class BlockTaskFactory(enabled: Boolean, monitor: CcmsApmConfig.BlockMonitor?) : TaskFactory {
    override val property: TaskConfig = TaskConfig(
        name = "BLOCK",
        monitor = monitor ?: CcmsApmConfig.BlockMonitor(),
        enabled = enabled,
        ccmsProperty = { it.blockMonitor },
    )

    override fun createTask(): Task = BlockTask(property)

    /**
     * The factory has nothing to release, because stopping the task cancels the watchdog.
     */
    override fun onStop() {}
}
