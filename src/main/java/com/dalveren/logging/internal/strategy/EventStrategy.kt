/*
 * Holds one send group's upload limits together with its mutable trigger and backoff state. The
 * fields are public @JvmField properties, so Java code reads and writes them directly without
 * accessors.
 */
package com.dalveren.logging.internal.strategy

/**
 * Upload strategy of one send group ([type], e.g. "monitorLog"), shared by all event types of the
 * group, with its running trigger and backoff state.
 */
class EventStrategy(
    /** Send group name. */
    @JvmField var type: String? = null,
    /** Largest single event in bytes. */
    @JvmField var minSize: Int = 0,
    /** Seconds between count-triggered uploads. */
    @JvmField var sendInterval: Int = 0,
    @JvmField var retainCount: Int = 0,
    /** Stored events that trigger an upload. */
    @JvmField var maxCount: Int = 0,
    @JvmField var shouldUpload: Boolean = false,
    /** Events per batch. */
    @JvmField var batchSize: Int = 0,
) {
    /** Largest batch payload in bytes. */
    @JvmField
    var maxCacheSize: Int = 0

    /** Events stored since the last trigger. */
    @JvmField
    var pendingCount: Int = 0

    @JvmField
    var lastTriggerTime: Long = 0L

    /**
     * Value the backoff falls back to after a good send; currentBackoff starts equal to it.
     */
    @JvmField
    var initialBackoff: Int = 1

    @JvmField
    var currentBackoff: Int = 1

    /**
     * Upper bound for currentBackoff.
     */
    @JvmField
    var maxBackoff: Int = 16
}
