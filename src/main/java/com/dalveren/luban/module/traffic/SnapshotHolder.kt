package com.dalveren.luban.module.traffic

class SnapshotHolder {
    var snapshot: Snapshot? = null

    /**
     * initial marks a snapshot taken exactly at the window start boundary.
     */
    data class Snapshot(
        val uid: Int,
        val elapsedMs: Long,
        val result: SplitResult,
        val initial: Boolean,
    )
}
