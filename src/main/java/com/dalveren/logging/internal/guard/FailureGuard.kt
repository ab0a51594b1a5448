/*
 * Counts consecutive SQLite and mmap write failures in separate counters, and opens the circuit
 * once either count reaches the threshold from the basic config. While the circuit is open,
 * increases are ignored and the SQLite counter keeps its value. report also logs through the
 * monitor when one is set.
 */
package com.dalveren.logging.internal.guard

import com.dalveren.logging.LoggingRegistry
import com.dalveren.logging.config.ConfigManager2
import java.util.concurrent.atomic.AtomicInteger

/**
 * Circuit breaker over storage writes: once consecutive SQLite or mmap failures reach the
 * configured threshold the circuit opens ([tripped]) and new logs are refused until the next
 * session closes it again.
 */
object FailureGuard {
    @JvmField
    @Volatile
    var tripped: Boolean = false

    @JvmField
    val failureCount = AtomicInteger(0)

    /** How often the circuit opened. */
    @JvmField
    val tripCount = AtomicInteger(0)

    private val mmapFailures = AtomicInteger(0)

    fun getThreshold(): Int = ConfigManager2.getBasicConfig().maxConsecutiveStorageException

    fun increaseSqlite() {
        if (tripped) return
        val count = failureCount.incrementAndGet()
        // Example: with a threshold of 3, the third failure in a row opens the circuit, and every
        // later call returns early.
        if (count >= getThreshold()) report(count, "sqlite")
    }

    fun resetSqlite() {
        // A success clears the count only while the circuit is closed, so the count at the moment
        // of tripping is kept.
        if (!tripped) failureCount.set(0)
    }

    fun increaseMmap() {
        if (tripped) return
        val count = mmapFailures.incrementAndGet()
        if (count >= getThreshold()) report(count, "mmap")
    }

    fun resetMmap() {
        // Unlike the SQLite counter, the mmap counter is cleared even while the circuit is open.
        mmapFailures.set(0)
    }

    /** Opens the circuit after [count] consecutive failures of [storage]. */
    fun report(count: Int, storage: String) {
        // Nothing in this object sets tripped back to false.
        tripped = true
        tripCount.incrementAndGet()
        LoggingRegistry.logger.monitorConfig?.info(
            "CircuitBreaker open: $count consecutive $storage failures"
        )
    }
}
