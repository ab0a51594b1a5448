package com.dalveren.dre.sra.container.recycler.v2

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Cell 测量协调器，管理 Yoga 和 V1 原生测量事实的存取。
 *
 * 测量事实存放在并发 map 中。每次测量条目发生变更时，内部 revision 递增。
 */
internal class SraRecyclerCellMeasureCoordinator {

    private val yogaMeasurements = ConcurrentHashMap<CellMeasureKey, YogaMeasureResult>()
    private val v1NativeMeasurements = ConcurrentHashMap<CellMeasureKey, V1NativeMeasureResult>()

    private val revision = AtomicLong(0)

    /**
     * 记录一条 Yoga 测量事实。
     *
     * @return 如果是新尺寸或尺寸变更返回 true
     */
    fun recordYoga(fact: YogaMeasurementFact): Boolean {
        val key = fact.key
        val measurement = YogaMeasureResult(fact.widthPx, fact.heightPx, fact.prepareToken)
        // put writes the new token even when the size is unchanged, so a token-only update never
        // bumps revision.
        val previous = yogaMeasurements.put(key, measurement)
        if (previous != null && previous.hasSameSizeAs(measurement)) {
            return false
        }
        revision.incrementAndGet()
        return true
    }

    /**
     * 记录一条 V1 原生测量事实。
     *
     * @return 如果是新尺寸或尺寸变更返回 true
     */
    fun recordV1Native(fact: NativeMeasurementFact): Boolean {
        val key = fact.key
        val measurement = V1NativeMeasureResult(fact.widthPx, fact.heightPx)
        // The whole result is compared for equality, unlike recordYoga, which compares only width
        // and height.
        if (v1NativeMeasurements[key] == measurement) return false
        // The read and the write are separate steps, so two concurrent writers of the same key can
        // each bump revision.
        v1NativeMeasurements[key] = measurement
        revision.incrementAndGet()
        return true
    }

    /** 查询 Yoga 测量事实。 */
    fun findYoga(key: CellMeasureKey): YogaMeasureResult? =
        yogaMeasurements[key]

    /** 查询 V1 原生测量事实。 */
    fun findV1Native(key: CellMeasureKey): V1NativeMeasureResult? =
        v1NativeMeasurements[key]

    /** 获取当前 revision 和快照（revision + 两个 map 的拷贝）。 */
    fun snapshot(): MeasurementSnapshot =
        MeasurementSnapshot(
            revision = revision.get(),
            yogaMeasurements = yogaMeasurements.toMap(),
            v1NativeMeasurements = v1NativeMeasurements.toMap()
        )

    /**
     * 仅保留与当前 dreKey 集合匹配的测量条目。
     */
    fun pruneToCurrentIdentities(dreKeys: Set<String>) {
        var changed = false
        // Weakly consistent ConcurrentHashMap iterators allow removal while writes happen
        // elsewhere; entries added during the sweep may not be checked.
        val yogaIterator = yogaMeasurements.keys.iterator()
        while (yogaIterator.hasNext()) {
            if (!dreKeys.contains(yogaIterator.next().dreKey)) {
                yogaIterator.remove()
                changed = true
            }
        }

        val nativeIterator = v1NativeMeasurements.keys.iterator()
        while (nativeIterator.hasNext()) {
            if (!dreKeys.contains(nativeIterator.next().dreKey)) {
                nativeIterator.remove()
                changed = true
            }
        }

        // Revision is bumped once per prune, and only when something was actually removed.
        if (changed) {
            revision.incrementAndGet()
        }
    }

    /**
     * 清除与指定 item identity 相关的陈旧测量条目。
     *
     * 仅移除 dreKey、templateType、contentVersion 和 layoutHash 全部匹配的条目。
     */
    fun invalidateStaleIdentity(
        dreKey: String,
        templateType: String,
        contentVersion: Int,
        layoutHash: Int
    ) {
        fun matchesStaleIdentity(key: CellMeasureKey): Boolean =
            key.dreKey == dreKey &&
                key.templateType == templateType &&
                key.contentVersion == contentVersion &&
                key.layoutHash == layoutHash

        // Keys that differ only in width or other fields outside these four stay in the map.
        val yogaRemoved = yogaMeasurements.keys.removeAll(::matchesStaleIdentity)
        val nativeRemoved = v1NativeMeasurements.keys.removeAll(::matchesStaleIdentity)
        if (yogaRemoved || nativeRemoved) {
            revision.incrementAndGet()
        }
    }

    fun clear() {
        yogaMeasurements.clear()
        v1NativeMeasurements.clear()
        // Revision is bumped even when both maps were already empty.
        revision.incrementAndGet()
    }
}
