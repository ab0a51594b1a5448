package com.dalveren.dre.sra.container.recycler

import com.alibaba.fastjson.JSONObject

data class InsertOrReplaceAnimationResult(
    val status: String,
    val reason: String?,
    val dataApplied: Boolean,
    val animated: Boolean
) {
    /**
     * reason is written only when non-null, so the key is absent rather than null.
     */
    fun toJSONObject(): JSONObject = JSONObject().apply {
        put("status", status)
        put("dataApplied", dataApplied)
        put("animated", animated)
        reason?.let { put("reason", it) }
    }

    companion object {
        const val STATUS_COMPLETED: String = "completed"
        const val STATUS_CANCELLED: String = "cancelled"
        const val STATUS_REJECTED: String = "rejected"

        /**
         * A completed result always has its data applied, whether or not it animated.
         */
        fun completed(animated: Boolean, reason: String? = null): InsertOrReplaceAnimationResult {
            return InsertOrReplaceAnimationResult(
                status = STATUS_COMPLETED,
                reason = reason,
                dataApplied = true,
                animated = animated
            )
        }

        /**
         * A cancelled result may have applied data, so callers pass the flag explicitly.
         */
        fun cancelled(reason: String, dataApplied: Boolean, animated: Boolean): InsertOrReplaceAnimationResult {
            return InsertOrReplaceAnimationResult(
                status = STATUS_CANCELLED,
                reason = reason,
                dataApplied = dataApplied,
                animated = animated
            )
        }

        /**
         * A rejected result never applies data or animates.
         */
        fun rejected(reason: String): InsertOrReplaceAnimationResult {
            return InsertOrReplaceAnimationResult(
                status = STATUS_REJECTED,
                reason = reason,
                dataApplied = false,
                animated = false
            )
        }
    }
}
