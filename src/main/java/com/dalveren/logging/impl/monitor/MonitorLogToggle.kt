package com.dalveren.logging.impl.monitor

import com.dalveren.logging.config.ConfigManager2

/**
 * The first call caches the stored preference, or false, in monitorLogEnabled.
 */
val MonitorLogToggle: () -> Boolean = {
    ConfigManager2.monitorLogEnabled
        ?: (ConfigManager2.preferences?.getBoolean("key_monitor_log_toggle", false)
            ?: false).also {
            ConfigManager2.monitorLogEnabled = it
        }
}
