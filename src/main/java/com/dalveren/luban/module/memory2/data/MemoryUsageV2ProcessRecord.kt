/*
 * Accumulates one process's memory samples into running totals. The constructor fixes the process
 * facts and sampling switches. add is called once per sample: it splits counts, PSS sums, peaks
 * and elapsed time by foreground state and overwrites the last-sample fields. markForeground and
 * markBackground record transitions between samples. No single sample is stored, so averages are
 * derived later from the sums and counts.
 */
package com.dalveren.luban.module.memory2.data

/**
 * The memory of one process over its life, sample by sample: counts, sums and peaks (KB) for the
 * foreground and background, the time spent in each, and the last sample's facts. It is kept in
 * MMKV as JSON so that the next launch can report it.
 */
class MemoryUsageV2ProcessRecord(
    val processUuid: String,
    val processName: String,
    val physicalTotalMem: Long,
    val javaHeapMax: Long,
    val vssLimit: Long,
    val fdLimit: Long,
    val appSampled: Boolean,
    val appDetailSampled: Boolean,
    val appHermesSampled: Boolean,
    val lastMemorySnapshotSampled: Boolean,
    val startWallTime: Long,
    val foregroundStartWallTime: Long,
    val backgroundStartWallTime: Long,
    val startForeground: Int,
) {
    var sampleCount = 0L
    var foregroundSampleCount = 0L
    var backgroundSampleCount = 0L
    var foregroundPssSum = 0L
    var backgroundPssSum = 0L
    var foregroundPeakPss = 0L
    var backgroundPeakPss = 0L
    var javaHeapSum = 0L
    var javaHeapPeak = 0L
    var vmSum = 0L
    var vmPeak = 0L
    var foregroundDuration = 0L
    var backgroundDuration = 0L
    /** Wall time of the last sample; 0 before the first. */
    var lastSampleWallTime = 0L
    var lastEnterFgTimestamp = foregroundStartWallTime
    var lastEnterBgTimestamp = backgroundStartWallTime
    /** Foreground sessions so far: the start counts as one when it was in the foreground. */
    var foregroundSessionCount = startForeground.toLong()
    var lastJsMemory = ""
    /**
     * lastPss and lastFd stay -1 until the first add sets them.
     */
    var lastPss = -1
    var lastFd = -1L
    var lastGcDetail = ""
    var lastActivityName = ""
    var lastMemorySnapshot = ""
    var lastTotalPss = 0L
    var lastAvailMem = 0L
    var lastFromPage = ""
    var lastToPage = ""
    /** The common info of this process as JSON, captured when the record is persisted. */
    var persistedCommonInfoJson = ""

    /** Time from the start to the last sample (ms). */
    val duration: Long
        get() = if (lastSampleWallTime > 0L) lastSampleWallTime - startWallTime else 0L

    /**
     * Adds a sample taken with the app in the foreground ([foreground] 1) or background (0); the
     * time since the previous sample (or the start) counts to that state.
     */
    fun add(
        snapshot: MemoryUsageV2Snapshot,
        foreground: Int,
        jsMemory: String,
        pss: Int,
        fd: Long,
        gcDetail: String,
        activityName: String,
        memorySnapshot: String,
        totalPss: Long,
        availMem: Long,
        fromPage: String,
        pageId: String,
    ) {
        // The first sample measures from startWallTime, and later ones measure from the previous
        // sample.
        val previous = if (lastSampleWallTime > 0L) lastSampleWallTime else startWallTime
        // A timestamp earlier than the previous one gives a negative gap, which is clamped to 0,
        // so durations never shrink.
        val elapsed = (snapshot.timestamp - previous).coerceAtLeast(0L)
        sampleCount++
        if (foreground == 1) {
            foregroundSampleCount++
            foregroundPssSum += totalPss
            foregroundPeakPss = maxOf(foregroundPeakPss, totalPss)
            foregroundDuration += elapsed
        } else {
            backgroundSampleCount++
            backgroundPssSum += totalPss
            backgroundPeakPss = maxOf(backgroundPeakPss, totalPss)
            backgroundDuration += elapsed
        }
        javaHeapSum += snapshot.javaHeapUsed
        javaHeapPeak = maxOf(javaHeapPeak, snapshot.javaHeapUsed)
        vmSum += snapshot.vm
        vmPeak = maxOf(vmPeak, snapshot.vm)
        // maxOf keeps lastSampleWallTime from moving back when a sample arrives with an earlier
        // timestamp.
        lastSampleWallTime = maxOf(lastSampleWallTime, snapshot.timestamp)
        // These fields are overwritten unconditionally, so they always reflect the most recent add
        // call.
        lastJsMemory = jsMemory
        lastPss = pss
        lastFd = fd
        lastGcDetail = gcDetail
        lastActivityName = activityName
        lastMemorySnapshot = memorySnapshot
        lastTotalPss = totalPss
        lastAvailMem = availMem
        lastFromPage = fromPage
        lastToPage = pageId
    }

    fun markBackground(time: Long) {
        lastEnterBgTimestamp = time
    }

    fun markForeground(time: Long) {
        lastEnterFgTimestamp = time
        // Each return to the foreground adds a session, and the session count becomes the suffix
        // of lastSessionId.
        foregroundSessionCount++
    }
}
