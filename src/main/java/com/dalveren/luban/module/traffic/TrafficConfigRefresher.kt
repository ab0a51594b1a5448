package com.dalveren.luban.module.traffic

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsApmConfigManager
import com.dalveren.luban.toggle.LuBanToggles

internal class TrafficConfigRefresher(
    private val state: TrafficTask,
) : () -> Unit {
    override fun invoke() {
        // The config is replaced only when the fetched value is a TrafficMonitor that passes
        // validation; otherwise the current one stays.
        if (LuBanToggles.shouldControlTrafficTaskDynamically) {
            val monitor = CcmsApmConfigManager.generateCcmsFunction
                ?.invoke("traffic_monitor", CcmsApmConfig.TrafficMonitor::class.java)
                as? CcmsApmConfig.TrafficMonitor
            if (monitor != null && ConfigValidator.isConfigValid(monitor)) {
                CcmsApmConfig.trafficMonitor = monitor
            }
        }
        // Collection restarts only once a submitter exists, whether or not the config changed.
        if (state.submitter != null) {
            TrafficTask.startCollection(state)
        }
    }
}
