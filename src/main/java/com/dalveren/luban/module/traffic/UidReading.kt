package com.dalveren.luban.module.traffic

data class UidReading(
    val wallMs: Long,
    val elapsedMs: Long,
    val uid: Int,
    val rx: Long,
    val tx: Long,
    val status: String,
    val durationMs: Long,
) {
    /**
     * A reading counts as successful only with SUCCESS status and non-negative rx and tx, so a
     * SUCCESS with -1 counters is rejected.
     */
    val isSuccessful: Boolean
        get() = status == "SUCCESS" && rx >= 0L && tx >= 0L
}
