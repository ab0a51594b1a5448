package com.dalveren.luban.module.memory2.data

/** The Hermes (JS engine) heap of the visible page, in bytes. */
data class HermesHeapInfo(
    val heapSize: Long,
    val peakAllocatedBytes: Long,
    val allocatedAfterGcBytes: Long,
)
