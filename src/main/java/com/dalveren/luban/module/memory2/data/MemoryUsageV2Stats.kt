/*
 * One mutable holder used in two ways: peak folds readings in as running maxima, while diff
 * overwrites the fields with signed differences.
 */
package com.dalveren.luban.module.memory2.data

/** Memory figures (KB) of a span: the highest readings ([peak]) or the change between two ([diff]). */
class MemoryUsageV2Stats {
    var totalPss = 0L
    var javaHeapUsed = 0L
    var nativeHeapAllocatedSize = 0L
    var vm = 0L

    /** Raises each figure to the [snapshot]'s where that is higher. */
    fun peak(snapshot: MemoryUsageV2Snapshot) {
        // The fields start at 0, so the peaks of a fresh instance are never negative.
        totalPss = maxOf(totalPss, snapshot.totalPss)
        javaHeapUsed = maxOf(javaHeapUsed, snapshot.javaHeapUsed)
        nativeHeapAllocatedSize = maxOf(nativeHeapAllocatedSize, snapshot.nativeHeapAllocatedSize)
        vm = maxOf(vm, snapshot.vm)
    }

    /** Sets each figure to [end] minus [start]. */
    fun diff(start: MemoryUsageV2Snapshot, end: MemoryUsageV2Snapshot): MemoryUsageV2Stats {
        // The result can be negative when memory fell; for example, totalPss going from 300000 to
        // 250000 gives -50000.
        totalPss = end.totalPss - start.totalPss
        javaHeapUsed = end.javaHeapUsed - start.javaHeapUsed
        nativeHeapAllocatedSize = end.nativeHeapAllocatedSize - start.nativeHeapAllocatedSize
        vm = end.vm - start.vm
        return this
    }
}
