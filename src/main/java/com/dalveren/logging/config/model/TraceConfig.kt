/*
 * Holds the trace log configuration type, with a shared DEFAULT instance, and the trace task
 * configuration type.
 */
package com.dalveren.logging.config.model

/** Trace log configuration stored under "key_trace_log_config_json". */
class TraceConfig {
    companion object {
        @JvmField
        val DEFAULT = TraceConfig()
    }
}

/** Trace log task configuration stored under "key_trace_log_task_config_json". */
class TraceTaskConfig
