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
    @JvmField val poolSize: Int = (ProcessorInfo.processorCount * 2).coerceIn(4, 12),
    
    // === Concurrency control ===
    @JvmField val reservedForUi: Int = 3,
    @JvmField val backgroundLimit: Int = 2,
    @JvmField val throttleNormalWhenBusy: Boolean = true,
    /** Idle worker thread timeout in seconds. */
    @JvmField val keepAliveSeconds: Long = 30,
    @JvmField val maxBlockingCompensation: Int = 8,
    
    // === Stall detection ===
    /** Blocking detection threshold (ms). */
    @JvmField val blockDetectMs: Long = 150L,
    /** Blocking detection mode. */
    @JvmField val blockingCheck: BlockingMode = BlockingMode.OFF,
    /** Enables disk I/O blocking detection. Off by default. */
    @JvmField val blockingCheckDisk: Boolean = false,
    /** Blocking baseline; null by default. */
    @JvmField val blockingBaseline: BlockingCheckBaseline? = null,
    
    // === Priority deferral ===
    @JvmField val sceneDetection: Boolean = true,
    /** Delay after touch release (ms). */
    @JvmField val touchReleaseDelayMs: Long = 500L,
    /** Delay after scrolling becomes idle (ms). */
    @JvmField val scrollIdleDelayMs: Long = 200L,
    /** Scroll window after a touch (ms). */
    @JvmField val scrollAfterTouchWindowMs: Long = 3000L,
    /** First-screen Activity; null by default. */
    @JvmField val firstScreenActivity: Class<out Activity>? = null,
    /** Activities excluded from launch handling. */
    @JvmField val launchExcludedActivities: Set<Class<out Activity>> = emptySet(),
    /** Startup grace period (ms). */
    @JvmField val startupGraceMs: Long = 1500L,
    /** Startup timeout (ms). */
    @JvmField val startupTimeoutMs: Long = 10000L,
    /** First-screen launch grace period (ms). */
    @JvmField val launchGraceMs: Long = 1000L,
    /** First-screen launch timeout (ms). */
    @JvmField val launchTimeoutMs: Long = 3000L,
    /** Maximum deferral per priority (ms). */
    @JvmField val maxDeferMs: Map<TaskPriority, Long> = mapOf(
        TaskPriority.LOW to 15000L,
        TaskPriority.IDLE to 60000L,
    ),
    
    // === Tracing ===
    /** Slow wait/execution thresholds (ms). */
    @JvmField val slowWaitMs: Long = 500L,
    @JvmField val slowExecMs: Long = 1000L,

    /** Stack-frame prefixes treated as framework code. */
    @JvmField val frameworkPackages: List<String> = listOf(
        "java.", "javax.", "jdk.", "sun.",
        "kotlin.", "kotlinx.",
        "android.", "androidx.", "com.android.",
        "dalvik.", "libcore.",
        "org.conscrypt.", "com.android.org.conscrypt.",
        "okio.", "okhttp3.",
        "com.dalveren.app.infra.concurrency.",
    ),
    /** Trace output switch. */
    @JvmField val traceEnabled: Boolean = true,
    /** Main-lock wait reporting threshold (ms). */
    @JvmField val mainLockWaitReportMs: Long = 16L,
    
    // === Policies ===
    /** Scheduler StrictMode switch; off by default. */
    @JvmField val strictMode: Boolean = false,
    /** Fail-fast on task exceptions; off by default. */
    @JvmField val crashOnTaskError: Boolean = false,
    @JvmField val taskCircuitBreaker: TaskCircuitBreakerConfig? = null,
    @JvmField val monitor: TaskListener = TaskListener.NONE,
)
