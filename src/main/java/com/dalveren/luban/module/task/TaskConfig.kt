package com.dalveren.luban.module.task

import com.dalveren.luban.ccms.CcmsDataClass

/**
 * A monitor task's settings: its [name], start [priority] (lower first), the remote [monitor]
 * config it runs with, whether its toggle is on ([enabled]), [autoStart] (the SDK's task scheduler's
 * flag; the module manager here starts every enabled task), and [ccmsProperty], which
 * picks the task's monitor config out of a freshly loaded remote config.
 */
data class TaskConfig(
    val name: String,
    val priority: Int = 1,
    val monitor: Any,
    val enabled: Boolean,
    val autoStart: Boolean = true,
    val ccmsProperty: ((CcmsDataClass) -> Any?)? = null,
    val requiredMajorVersion: Int = 1,
) {
    /** The monitor config the task was made with (before any refresh). */
    val defaultMonitor: Any get() = monitor
}
