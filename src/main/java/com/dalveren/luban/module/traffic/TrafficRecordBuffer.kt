package com.dalveren.luban.module.traffic

import com.google.gson.JsonObject
import com.dalveren.luban.module.traffic.RecordIds.recordIdOf

class TrafficRecordBuffer(
    val savedState: TrafficSavedState,
    private val persist: (TrafficSavedState) -> Boolean,
    val submitStatusMapper: (TrafficRecord) -> ReadOutcome,
    val clock: () -> Long = { System.currentTimeMillis() },
    val onBudgetDropped: () -> Unit = {},
    val isSamplingEnabled: () -> Boolean = { true },
    val isBudgetEnabled: () -> Boolean = { true },
) {
    var sampleRate = 0
    var previousLoggingSubmitStatus: ReadOutcome? = null
    var loggingSubmitFailureCount = 0
    var budgetDroppedCount = 0

    val seenKeys = mutableSetOf<String>()
    var currentKey = ""

    // Writes the counters into the given JsonObject; a null previousLoggingSubmitStatus is written
    // as a null property.
    fun writeStatus(writer: JsonObject) {
        writer.addProperty("sampleRate", sampleRate)
        writer.addProperty("previousLoggingSubmitStatus", previousLoggingSubmitStatus?.name)
        writer.addProperty("loggingSubmitFailureCount", loggingSubmitFailureCount)
        writer.addProperty("budgetDroppedCount", budgetDroppedCount)
    }

    fun tryAddRecord(record: TrafficRecord): Boolean {
        val pending = savedState.pending
        // A record whose id is already pending counts as accepted, so retries never queue a
        // duplicate or spend budget.
        if (pending.any { recordIdOf(it) == recordIdOf(record) }) {
            return true
        }
        // Budget counts payload size plus the commonInfo string length of every pending record.
        val usedBytes = pending.sumOf { PayloadSizer.byteSize(it.payload).toLong() + it.commonInfo.length }
        // 待上报记录上限：最多 16 条，合计不超过 3MB
        val allowed = pending.size < 16 &&
                usedBytes + PayloadSizer.byteSize(record.payload) + record.commonInfo.length <= 3L * 1024 * 1024
        // Rejection bumps budgetDroppedCount and fires onBudgetDropped; the record is not queued
        // and the caller sees false.
        if (!allowed) {
            budgetDroppedCount++
            onBudgetDropped()
            return false
        }
        pending.add(record)
        return true
    }

    fun isAllowed(): Boolean = persist(savedState)
}
