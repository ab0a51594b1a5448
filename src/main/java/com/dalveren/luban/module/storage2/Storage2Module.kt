package com.dalveren.luban.module.storage2

import com.dalveren.luban.api.storage2.Storage2ModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ToggleManager2

class Storage2Module : Storage2ModuleApi, LubanModule {
    override fun install() {
        // Logging happens only in debug; the config read never changes whether install succeeds.
        if (LLog.isDebug) {
            LLog.d(
                "Storage2Module",
                "Storage2Module install, toggleOn=${ToggleManager2.isEnable}, " +
                    "hasConfig=${CcmsApmConfig.storage2Monitor != null}"
            )
        } else if (!LLog.isSilent) {
            // Nothing is logged here, but the config is still read
            CcmsApmConfig.storage2Monitor
        }
    }

    /**
     * The toggle and config are read on every call, so each factory reflects their values at that
     * moment.
     */
    override fun taskFactory(): TaskFactory =
        Storage2Task2(ToggleManager2.isEnable, CcmsApmConfig.storage2Monitor)

    override fun taskFactories(): List<TaskFactory>? = null
}
