/*
 * Holds the in-app review state as one process-wide object. It keeps a per-session count of
 * prompts, the lazily read config, and the store of each review type's last prompt time.
 * recordTrigger is the only code here that updates the count and the times; callers compare them
 * against the config's limits.
 */
package com.dalveren.app.inappreview

import com.dalveren.addon.inappreview.proto.ReviewType

/**
 * The review prompt's state: prompts shown in this app session (kept in memory), the last prompt
 * time of each type (kept in [triggerStore]) and the config, read once on first use.
 */
object ReviewStateHolder {
    @Volatile
    @JvmStatic
    var sessionReviewCount: Int = 0

    /** Where the config is read from: the remote config's reader (CCMS, defaults where unset). */
    @JvmStatic
    var configFetcher: () -> InAppReviewConfig = InAppReviewConfigFetcher()

    /**
     * Read once and then kept. configFetcher must therefore be replaced before the first read of
     * config; replacing it afterwards changes nothing.
     */
    @JvmStatic
    val config: Lazy<InAppReviewConfig> = lazy { configFetcher() }

    @JvmStatic
    val triggerStore: Lazy<ReviewTriggerStore> = lazy { ReviewTriggerStore() }

    /** Counts a prompt shown now against the session quota and the interval of its type. */
    @JvmStatic
    fun recordTrigger(reviewType: ReviewType) {
        // Every call counts against the session quota, UNKNOWN included. Only the three known
        // types store a last prompt time.
        sessionReviewCount++
        val now = System.currentTimeMillis()
        with(triggerStore.value) {
            when (reviewType) {
                ReviewType.RN_POPUP -> lastTriggerType1.value = now
                ReviewType.INSERTED_COMPONENT -> lastTriggerType2.value = now
                ReviewType.NATIVE_GOOGLE_PLAY_API -> lastTriggerType3.value = now
                ReviewType.UNKNOWN -> Unit
            }
        }
    }
}
