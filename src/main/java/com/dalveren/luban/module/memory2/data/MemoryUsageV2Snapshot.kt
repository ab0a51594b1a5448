package com.dalveren.luban.module.memory2.data

/**
 * One reading of the process's memory at [timestamp] (wall-clock ms). Sizes are in KB; the PSS
 * split (dalvik, native, graphics, other) is 0 when the reading took no detail.
 */
data class MemoryUsageV2Snapshot(
    val timestamp: Long = 0L,
    val totalPss: Long = 0L,
    val availMem: Long = 0L,
    val javaHeapUsed: Long = 0L,
    val vm: Long = 0L,
    val dalvikPss: Long = 0L,
    val nativePss: Long = 0L,
    val nativeHeapSize: Long = 0L,
    val nativeHeapAllocatedSize: Long = 0L,
    val graphicsPss: Long = 0L,
    val otherNativePss: Long = 0L,
    val fd: Long = 0L,
    val thread: Long = 0L,
)
