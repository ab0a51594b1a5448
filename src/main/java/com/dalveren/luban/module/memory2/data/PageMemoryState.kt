/*
 * Tracks a page instance from attach onward: the start reading seeds both startTime and the peaks,
 * so the peaks never fall below the start.
 */
package com.dalveren.luban.module.memory2.data

/** A page instance's memory since it was attached: its start reading and the peaks seen since. */
class PageMemoryState(
    val instanceId: Long,
    val pageId: String,
    val startSnapshot: MemoryUsageV2Snapshot,
    @Volatile var jsMemory: String,
    val fromPage: String,
) {
    val startTime: Long = startSnapshot.timestamp
    val peakStats = MemoryUsageV2Stats().apply { peak(startSnapshot) }
}
