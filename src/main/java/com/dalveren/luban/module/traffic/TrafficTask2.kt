package com.dalveren.luban.module.traffic

import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.ccms.CcmsDataClass
import com.dalveren.luban.module.task.Task
import com.dalveren.luban.module.task.TaskConfig
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ToggleManager2

class TrafficTask2(
        private val onCreated: (TrafficTask) -> Unit,
) : TaskFactory {
    /**
     * The monitor and enabled flag are read once when the factory is built; later config changes
     * do not update this property.
     */
    override val property = TaskConfig(
            name = "Traffic",
            requiredMajorVersion = 1,
            monitor = CcmsApmConfig.trafficMonitor ?: CcmsApmConfig.TrafficMonitor(),
            enabled = ToggleManager2.trafficEnabled,
            autoStart = false,
            ccmsProperty = CcmsDataClass::trafficMonitor,
    )

    override fun createTask(): Task {
        if (LLog.isDebug) {
            // The cast holds because monitor above is always built as a TrafficMonitor.
            val monitor = property.monitor as CcmsApmConfig.TrafficMonitor
            LLog.d("TrafficTask", "create task, toggleOn=${property.enabled}, sampleRate=${monitor.sampleRate}, " +
                    "requestDetailSampleRate=${monitor.requestDetailSampleRate}, windowIntervalMs=${monitor.windowIntervalMs}, " +
                    "checkpointIntervalMs=${monitor.checkpointIntervalMs}, " +
                    "splitQueryEnabled=${monitor.splitQueryEnabled}, configValid=${ConfigValidator.isConfigValid(monitor)}, " +
                    "configVersion=${monitor.configVersion}")
        }
        // onCreated receives each new task before it is returned.
        return TrafficTask(property).also(onCreated)
    }
    override fun onStop() {}
}
