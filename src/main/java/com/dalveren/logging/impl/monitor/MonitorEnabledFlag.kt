package com.dalveren.logging.impl.monitor

import com.dalveren.logging.config.ConfigManager2

/**
 * This reads only the cached value and never reads preferences. Null counts as false.
 */
val MonitorEnabledFlag: () -> Boolean = {
    ConfigManager2.monitorLogEnabled ?: false
}
