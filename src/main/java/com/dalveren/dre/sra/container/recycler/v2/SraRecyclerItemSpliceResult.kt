package com.dalveren.dre.sra.container.recycler.v2

import com.alibaba.fastjson.JSONObject

internal data class SraRecyclerItemSpliceResult(
    val status: String,
    val reason: String?,
    val dataApplied: Boolean,
    val animated: Boolean,
) {
    /**
     * The "reason" key is left out entirely when reason is null, not written as null.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("status", status)
        put("dataApplied", dataApplied)
        put("animated", animated)
        reason?.let { put("reason", it) }
    }

    companion object {
        const val STATUS_COMPLETED = "completed"
        const val STATUS_CANCELLED = "cancelled"
        const val STATUS_REJECTED = "rejected"

        /**
         * A completed splice always reports dataApplied = true.
         */
        fun completed(animated: Boolean, reason: String? = null): SraRecyclerItemSpliceResult =
            SraRecyclerItemSpliceResult(STATUS_COMPLETED, reason, dataApplied = true, animated = animated)

        /**
         * A cancelled splice can still report dataApplied = true when data landed before
         * cancellation.
         */
        fun cancelled(reason: String, dataApplied: Boolean, animated: Boolean): SraRecyclerItemSpliceResult =
            SraRecyclerItemSpliceResult(STATUS_CANCELLED, reason, dataApplied = dataApplied, animated = animated)

        /**
         * A rejection never applies data and never animates.
         */
        fun rejected(reason: String): SraRecyclerItemSpliceResult =
            SraRecyclerItemSpliceResult(STATUS_REJECTED, reason, dataApplied = false, animated = false)
    }
}
