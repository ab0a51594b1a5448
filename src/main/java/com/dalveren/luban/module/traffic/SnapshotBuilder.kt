package com.dalveren.luban.module.traffic

import android.os.SystemClock

internal class SnapshotBuilder(
    private val state: SplitResult,
    private val elapsedMs: Long,
    private val owner: TrafficWindow,
    private val onSnapshot: (SplitResult) -> Unit,
    private val snapshotHolder: SnapshotHolder,
) : () -> Unit {
    override fun invoke() {
        var completed = state
        val keys = TrafficWindow.splitMetricKeys
        // A non-empty result delivered later than maxBoundaryDelayMs after its boundary is
        // discarded and every key marked BOUNDARY_MISSING.
        if (completed.values.isNotEmpty() &&
            (SystemClock.elapsedRealtime() - elapsedMs) > owner.monitorConfig.maxBoundaryDelayMs
        ) {
            completed = completed.copy(
                values = emptyMap(),
                missing = keys.associateWith { "BOUNDARY_MISSING" },
                status = "BOUNDARY_MISSING",
            )
        }
        val start = owner.startSnapshot
        val uid = start.uid
        val startElapsedMs = start.elapsedMs
        val previous = snapshotHolder.snapshot
        // Only a strictly newer boundary replaces the stored snapshot; an equal or older elapsedMs
        // yields an all-missing result and leaves the holder untouched.
        val snapshot = if (previous == null || elapsedMs > previous.elapsedMs) {
            val initialSnapshot = startElapsedMs == elapsedMs
            // Stored before diffing, so the next boundary diffs against this raw result, not the
            // delta built below.
            snapshotHolder.snapshot = SnapshotHolder.Snapshot(uid, elapsedMs, completed, initialSnapshot)
            val values = mutableMapOf<String, Long>()
            val missing = mutableMapOf<String, String>()
            keys.forEach { key ->
                val nowValue = completed.values[key]
                val previousValue = previous?.result?.values?.get(key)
                // Reasons are checked in order, the first match wins: the key's own missing
                // reason, no baseline at the window start, uid change, an earlier missing reason
                // (DISABLED turns into BOUNDARY_MISSING), an absent value, then a counter that
                // went backwards.
                val reason = when {
                    completed.missing.containsKey(key) -> completed.missing.getValue(key)
                    previous == null || previous.elapsedMs != startElapsedMs -> "BOUNDARY_MISSING"
                    previous.uid != uid -> "UID_CHANGED"
                    previous.result.missing.containsKey(key) -> previous.result.missing.getValue(key).takeIf { reason ->
                        reason != "DISABLED"
                    } ?: "BOUNDARY_MISSING"
                    nowValue == null || previousValue == null -> "ERROR"
                    nowValue < previousValue -> "RESET"
                    else -> null
                }
                if (reason != null) {
                    missing[key] = reason
                } else {
                    // Both values are non-null here because the ERROR branch caught either being
                    // null. E.g. 1500 now minus 1200 before gives 300.
                    values[key] = nowValue!! - previousValue!!
                }
            }
            // Durations and counts are added to the initial snapshot's only when the previous
            // snapshot was that initial one at the window start.
            val base = if (previous != null && previous.initial && previous.elapsedMs == startElapsedMs) previous.result else null
            val status = when {
                missing.isEmpty() -> "SUCCESS"
                missing.size < keys.size -> "PARTIAL"
                else -> missing.values.first()
            }
            completed.copy(
                values = values,
                missing = missing,
                status = status,
                durationMs = completed.durationMs + (base?.durationMs ?: 0L),
                count = completed.count + (base?.count ?: 0),
                successCount = completed.successCount + (base?.successCount ?: 0),
            )
        } else {
            SplitResult(
                missing = keys.associateWith { "BOUNDARY_MISSING" },
                status = "BOUNDARY_MISSING",
                source = completed.source,
            )
        }
        onSnapshot(snapshot)
    }
}
