package com.dalveren.markdownviewv2.base

import android.util.LruCache

object MarkdownCache {
    /**
     * Holds just enough to rebuild a view's reveal progress after it is detached and reattached.
     */
    data class SavedState(
        val content: String,
        val revealIndex: Int,
        val halted: Boolean,
        val state: MarkdownView.StreamState?,
    )

    // Entries are weighted by their content length.
    val cache = object : LruCache<String, SavedState>(1_000_000) {
        /**
         * Weight is the content length, floored at 1 so an empty string still counts toward the
         * 1,000,000 limit.
         */
        override fun sizeOf(key: String, value: SavedState): Int = value.content.length.coerceAtLeast(1)
    }
}
