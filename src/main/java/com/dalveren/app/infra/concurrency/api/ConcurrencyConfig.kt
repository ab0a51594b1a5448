package com.dalveren.app.infra.concurrency.api

import android.app.Activity
import com.dalveren.app.infra.concurrency.api.BlockingMode
import com.dalveren.app.infra.concurrency.api.ProcessorInfo
import com.dalveren.app.infra.concurrency.api.TaskListener
import com.dalveren.app.infra.concurrency.api.TaskPriority

/**
 * Scheduler configuration: thread pool sizing, concurrency control, blocking detection,
 * scene-based priority deferral and tracing.
 */
data class ConcurrencyConfig(
    // === Thread pool tiering ===
    val poolSize: Int = (ProcessorInfo.processorCount * 2).coerceIn(4, 12),
    
    // === Concurrency control ===
    val reservedForUi: Int = 3,
    val backgroundLimit: Int = 2,
    val throttleNormalWhenBusy: Boolean = true,
    /** Idle worker thread timeout in seconds. */
    val keepAliveSeconds: Long = 30,
    val maxBlockingCompensation: Int = 8,
    
    // === Stall detection ===
    /** Blocking detection threshold (ms). */
    val blockDetectMs: Long = 150L,
    /** Blocking detection mode. */
    val blockingCheck: BlockingMode = BlockingMode.OFF,
    /** Enables disk I/O blocking detection. Off by default. */
    val blockingCheckDisk: Boolean = false,
    /** Blocking baseline; null by default. */
    val blockingBaseline: BlockingCheckBaseline? = null,
    
    // === Priority deferral ===
    val sceneDetection: Boolean = true,
    /** Delay after touch release (ms). */
    val touchReleaseDelayMs: Long = 500L,
    /** Delay after scrolling becomes idle (ms). */
    val scrollIdleDelayMs: Long = 200L,
    /** Scroll window after a touch (ms). */
    val scrollAfterTouchWindowMs: Long = 3000L,
    /** First-screen Activity; null by default. */
    val firstScreenActivity: Class<out Activity>? = null,
    /** Activities excluded from launch handling. */
    val launchExcludedActivities: Set<Class<out Activity>> = emptySet(),
    /** Startup grace period (ms). */
    val startupGraceMs: Long = 1500L,
    /** Startup timeout (ms). */
    val startupTimeoutMs: Long = 10000L,
    /** First-screen launch grace period (ms). */
    val launchGraceMs: Long = 1000L,
    /** First-screen launch timeout (ms). */
    val launchTimeoutMs: Long = 3000L,
    /** Maximum deferral per priority (ms). */
    val maxDeferMs: Map<TaskPriority, Long> = mapOf(
        TaskPriority.LOW to 15000L,
        TaskPriority.IDLE to 60000L,
    ),
    
    // === Tracing ===
    /** Slow wait/execution thresholds (ms). */
    val slowWaitMs: Long = 500L,
    val slowExecMs: Long = 1000L,

    /** Stack-frame prefixes treated as framework code. */
    val frameworkPackages: List<String> = listOf(
        "java.", "javax.", "jdk.", "sun.",
        "kotlin.", "kotlinx.",
        "android.", "androidx.", "com.android.",
        "dalvik.", "libcore.",
        "org.conscrypt.", "com.android.org.conscrypt.",
        "okio.", "okhttp3.",
        "com.dalveren.app.infra.concurrency.",
    ),
    /** Trace output switch. */
    val traceEnabled: Boolean = true,
    /** Main-lock wait reporting threshold (ms). */
    val mainLockWaitReportMs: Long = 16L,
    
    // === Policies ===
    /** Scheduler StrictMode switch; off by default. */
    val strictMode: Boolean = false,
    /** Fail-fast on task exceptions; off by default. */
    val crashOnTaskError: Boolean = false,
    val taskCircuitBreaker: TaskCircuitBreakerConfig? = null,
    val monitor: TaskListener = TaskListener.NONE,
)
