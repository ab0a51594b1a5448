/*
 * Holds one volatile flag, read across threads, that turns trace logging off for the whole
 * process.
 */
package com.dalveren.logging

/**
 * Process-wide kill switch of trace logging: while [disabled] is set, trace records are dropped.
 */
object LoggingState {
    @JvmField
    @Volatile
    var disabled: Boolean = false
}
