package com.dalveren.luban.module.storage2

import com.dalveren.luban.base.gson.GsonManager
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig.Storage2Monitor
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.LuBanToggles

class Storage2Task2(
    enabled: Boolean,
    monitor: Storage2Monitor?,
) : TaskFactory {
    override val property =
        TaskConfig(
            name = "Storage2",
            priority = if (LuBanToggles.isV2) 4 else 1,
            monitor = monitor ?: Storage2Monitor(),
            enabled = enabled,
            false,
            ccmsProperty = CcmsDataClass::storage2Monitor,
        )

    override fun onStop() {
    }

    override fun createTask(): Task {
        val config = property
        if (LLog.debug) {
            LLog.d(
                "Storage2Task",
                "resolved Storage2 CCMS config=${GsonManager.toJson(config.monitor) ?: "<serialize failed>"}, toggleOn=${config.enabled}",
            )
        } else if (!LLog.silent) {
            // The results are discarded, so release builds still serialize the config but log
            // nothing.
            GsonManager.toJson(config.monitor)
            config.enabled
        }
        return Storage2Task(config)
    }
}
