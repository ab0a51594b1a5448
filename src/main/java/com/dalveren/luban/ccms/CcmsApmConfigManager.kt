/*
 * Holds one process-wide hook that callers read each time they need a config; it is volatile, so a
 * function set on one thread is seen by readers on other threads.
 */
package com.dalveren.luban.ccms

/**
 * Reads one monitor's remote config on demand: [generateCcmsFunction], when the app sets it, takes
 * the config key (e.g. "traffic_monitor") and the monitor's config class and gives the parsed
 * config, or null.
 */
object CcmsApmConfigManager {
    @JvmStatic
    @Volatile
    var generateCcmsFunction: ((String, Class<*>) -> Any?)? = null
}
