/*
 * Holds two volatile switches that storage code on any thread reads, so a change made during setup
 * is seen without locking.
 */
package com.dalveren.logging

/**
 * Switches of the logging SDK's storage: [enabled] is set once the SDK has been set up (before
 * that the storage answers nothing), [mmapEnabled] lets an mmap flush write into SQLite.
 */
object LoggingFlags {
    @JvmField
    @Volatile
    var enabled: Boolean = false

    @JvmField
    @Volatile
    var mmapEnabled: Boolean = false
}
