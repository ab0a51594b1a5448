/*
 * Filters and forwards blocking violations. The first application frame names the call site, and
 * the kind plus that site form the key that deduplicates reports across all threads.
 */
package com.dalveren.app.infra.concurrency.impl

import com.dalveren.app.infra.concurrency.api.BlockingKind
import com.dalveren.app.infra.concurrency.api.BlockingMode
import com.dalveren.app.infra.concurrency.api.BlockingViolation
import com.dalveren.app.infra.concurrency.api.ConcurrencyConfig
import com.dalveren.app.infra.concurrency.api.TaskPriority
import com.dalveren.app.infra.concurrency.api.UndeclaredBlockingException
import java.util.concurrent.ConcurrentHashMap

/**
 * Turns a blocking call seen in a task into a [BlockingViolation] for the monitor. Each key (kind
 * and first app frame) is reported once, keys in the baseline never; in CRASH mode the violation
 * is also handed to [listener] as an [UndeclaredBlockingException].
 */
class ViolationReporter(
    val config: ConcurrencyConfig,
    val listener: (Throwable) -> Unit,
) {
    /**
     * A concurrent set; add returns false for a key already there.
     */
    private val reportedKeys: MutableSet<String> = ConcurrentHashMap.newKeySet()

    fun report(kind: BlockingKind, taskName: String, priority: TaskPriority, stackTrace: Array<StackTraceElement>) {
        // Frames under a frameworkPackages prefix are skipped. If every frame is one, topFrame is
        // null and the key reads like "FUTURE_GET null.null", a single key for all such waits.
        val topFrame = stackTrace.firstOrNull { element ->
            config.frameworkPackages.none { element.className.startsWith(it) }
        }
        val key = "$kind ${topFrame?.className}.${topFrame?.methodName}"
        // The baseline is checked before add, so a baselined key is never recorded in
        // reportedKeys.
        if (config.blockingBaseline?.contains(key) == true || !reportedKeys.add(key)) {
            return
        }
        val violation = BlockingViolation(taskName, priority, kind, stackTrace, topFrame, key, false)
        config.monitor.onBlockingViolation(violation)
        if (config.blockingCheck == BlockingMode.CRASH) {
            listener(UndeclaredBlockingException(violation))
        }
    }
}
