package com.dalveren.luban.module.traffic

import com.dalveren.luban.api.traffic.TrafficModuleApi
import com.dalveren.luban.base.logger.LLog
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.LubanModule
import com.dalveren.luban.module.task.TaskFactory
import com.dalveren.luban.toggle.ToggleManager2
import okhttp3.EventListener

class TrafficModule : TrafficModuleApi, LubanModule {
    @Volatile
    private var task: TrafficTask? = null

    /**
     * The factory hands back the created task so listener lookup and config refresh can reach it.
     */
    override fun taskFactory(): TaskFactory = TrafficTask2 { this.task = it }

    override fun taskFactories(): List<TaskFactory>? = null

    /**
     * Falls back to the no-op listener when the toggle is off, no task exists yet, or the task has
     * no tracker.
     */
    override fun okHttpEventListener(): EventListener {
        // Read the volatile field once so the null check and use see the same task.
        val current = task
        return if (ToggleManager2.trafficEnabled && current != null) current.requestTracker ?: EventListener.NONE else EventListener.NONE
    }

    override fun install() {
        if (LLog.logEnabled) {
            LLog.d("TrafficModule", "install, toggleOn=${ToggleManager2.trafficEnabled}, hasConfig=${CcmsApmConfig.trafficMonitor != null}")
        }
    }

    override fun onConfigChanged() {
        // Config changes before a task exists are dropped.
        val current = task ?: return
        current.postTask(TrafficConfigRefresher(current))
    }

}
