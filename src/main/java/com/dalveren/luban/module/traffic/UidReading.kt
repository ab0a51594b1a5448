package com.dalveren.luban.module.traffic

data class UidReading(
    @JvmField val wallMs: Long,
    @JvmField val elapsedMs: Long,
    @JvmField val uid: Int,
    @JvmField val rx: Long,
    @JvmField val tx: Long,
    @JvmField val status: String,
    @JvmField val durationMs: Long,
) {
    /**
     * A reading counts as successful only with SUCCESS status and non-negative rx and tx, so a
     * SUCCESS with -1 counters is rejected.
     */
    val isSuccessful: Boolean
        get() = status == "SUCCESS" && rx >= 0L && tx >= 0L
}
