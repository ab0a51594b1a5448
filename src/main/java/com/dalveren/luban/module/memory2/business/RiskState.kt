/*
 * Holds per-device thresholds derived once from the risk config, plus the sample windows that the
 * check classes read. Each check is a function object over a snapshot or a Hermes sample, and it
 * returns false whenever its threshold or rate is zero or negative, so an unset config value turns
 * that rule off. matchesConsecutive lets a rule demand that a check hold over several recent
 * samples in a row. RiskDetail and RiskEvaluation carry the outcome.
 */
package com.dalveren.luban.module.memory2.business

import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.module.memory2.data.MemoryUsageV2Snapshot

/**
 * The risk checks' thresholds for this device and their sliding windows of recent snapshots and
 * Hermes samples, with the one-time flags of the PSS and trim-memory reports. Sizes in KB.
 */
internal class RiskState(
    val risk: CcmsApmConfig.MemoryUsageMonitorV2.Risk,
    val is64Bit: Boolean,
    systemSupports64BitAbi: Boolean,
    val physicalTotalMem: Long,
    val javaHeapMax: Long,
    val fdLimit: Long,
) {
    val thresholds: CcmsApmConfig.MemoryUsageMonitorV2.Thresholds = risk.thresholds
    val surgeSampleCount: Int = risk.surgeSampleCount
    val consecutiveCount: Int = risk.consecutiveCount
    val fdConsecutiveCount: Int = risk.fdConsecutiveCount
    /** The windows hold as many samples as the longest rule needs. */
    val windowSize: Int = maxOf(1, surgeSampleCount, consecutiveCount, fdConsecutiveCount)
    /**
     * processPssHighMb is in MB, and multiplying by 1024 gives KB to compare with totalPss; for
     * example, 1536 MB gives 1572864 KB.
     */
    val pssThresholdKb: Long = thresholds.processPssHighMb * 1024L
    /**
     * A share of a 32-bit process's address space: 4 GB (in KB) on a device with a 64-bit ABI,
     * 3 GB on a 32-bit device.
     */
    val vssThresholdKb: Long = ((if (systemSupports64BitAbi) 0x400000L else 0x300000L) * risk.vssHighRate).toLong()

    /**
     * matchesConsecutive treats the last entries as the newest, so new samples belong at the end.
     */
    val snapshots = ArrayDeque<MemoryUsageV2Snapshot>()
    val hermesSamples = ArrayDeque<HermesSample>()

    @Volatile var pssHighReported = false
    @Volatile var pssSurgeReported = false
    @Volatile var trimDialogRiskSent = false

    /**
     * True when the last [count] samples all pass [check]; false while fewer are held or when
     * [count] is not positive.
     */
    fun <T> matchesConsecutive(samples: ArrayDeque<T>, count: Int, check: (T) -> Boolean): Boolean {
        if (count <= 0 || samples.size < count) return false
        // For example, count 3 over 5 held samples checks only the newest three, and all three
        // must pass.
        return samples.toList().takeLast(count).all(check)
    }

    /** A Hermes reading of the risk window: allocated bytes, or not [sampled] at that tick. */
    class HermesSample(val allocated: Long, val sampled: Boolean)
}

/** The PSS at or above the device's PSS threshold. */
internal class ProcessPssHighCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    override fun invoke(snapshot: MemoryUsageV2Snapshot) =
        state.pssThresholdKb > 0L && snapshot.totalPss >= state.pssThresholdKb
}

/** The Java heap used at or above the high share of its maximum. */
internal class JavaHeapHighCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    /**
     * The used/max ratio is a float; for example, 180000 KB used of a 256000 KB max is about 0.70,
     * which matches a rate of 0.7.
     */
    override fun invoke(snapshot: MemoryUsageV2Snapshot) = state.javaHeapMax > 0L &&
        state.risk.javaHeapHighRate > 0f &&
        snapshot.javaHeapUsed.toFloat() / state.javaHeapMax >= state.risk.javaHeapHighRate
}

/** The VSS at or above [threshold] (KB). */
internal class VssHighCheck(private val threshold: Long) : (MemoryUsageV2Snapshot) -> Boolean {
    override fun invoke(snapshot: MemoryUsageV2Snapshot) = threshold > 0L && snapshot.vm >= threshold
}

/** The system's available memory at or below the low share of the physical memory. */
internal class SystemLowMemoryCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    /**
     * For example, 8000000 KB of total memory with a rate of 0.1 matches when availMem is at or
     * below about 800000 KB.
     */
    override fun invoke(snapshot: MemoryUsageV2Snapshot) = state.physicalTotalMem > 0L &&
        state.risk.systemLowMemoryRate > 0f &&
        snapshot.availMem <= state.physicalTotalMem * state.risk.systemLowMemoryRate
}

/** The open FDs at or above the high share of the FD limit. */
internal class FdHighCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    /**
     * For example, a limit of 32768 with a rate of 0.8 gives 26214.4 as a float, so the check
     * matches from 26215 open FDs.
     */
    override fun invoke(snapshot: MemoryUsageV2Snapshot) = state.fdLimit > 0L &&
        state.risk.fdHighRate > 0f &&
        snapshot.fd >= state.fdLimit * state.risk.fdHighRate
}

/** The thread count at or above the high count. */
internal class ThreadHighCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    override fun invoke(snapshot: MemoryUsageV2Snapshot) =
        state.risk.threadHighCount > 0L && snapshot.thread >= state.risk.threadHighCount
}

/** The native heap allocated at or above the high size. */
internal class NativeHeapHighCheck(private val state: RiskState) : (MemoryUsageV2Snapshot) -> Boolean {
    override fun invoke(snapshot: MemoryUsageV2Snapshot) = state.risk.nativeHeapHighMb > 0L &&
        snapshot.nativeHeapAllocatedSize >= state.risk.nativeHeapHighMb * 1024L
}

/** A sampled Hermes heap allocation (bytes) at or above the high size; unsampled ticks never match. */
internal class HermesHeapHighCheck(private val state: RiskState) : (RiskState.HermesSample) -> Boolean {
    /**
     * The sample is in bytes, so the MB limit is multiplied by 1024 twice; for example, 256 MB is
     * 268435456 bytes.
     */
    override fun invoke(sample: RiskState.HermesSample) = sample.sampled &&
        state.risk.hermesHeapHighMb > 0L &&
        sample.allocated >= state.risk.hermesHeapHighMb * 1024L * 1024L
}

/** What a risk check found: the types and the figures the risk report carries. */
internal data class RiskDetail(
    val riskTypes: Set<RiskType>,
    val pssThreshold: Long,
    val totalPssDelta: Long,
    val javaHeapDelta: Long,
    val vssDelta: Long,
    val hermesAllocated: Long = 0L,
    val hermesAllocatedAfterGc: Long = 0L,
    val hermesSampled: Boolean = false,
    val vssThreshold: Long = 0L,
    val trimMemoryLevel: Int = -1,
    val trimCallbackTime: Long = 0L,
    val detailCollected: Boolean = false,
)

/** A risk check's outcome: its detail, whether PSS was high, and which one-time PSS reports are due. */
internal data class RiskEvaluation(
    val riskDetail: RiskDetail,
    val pssHigh: Boolean,
    val reportPssHigh: Boolean,
    val reportPssSurge: Boolean,
)
