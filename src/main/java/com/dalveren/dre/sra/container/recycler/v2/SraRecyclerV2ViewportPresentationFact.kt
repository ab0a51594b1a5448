package com.dalveren.dre.sra.container.recycler.v2

import android.graphics.Rect

/**
 * Immutable viewport item facts.
 *
 * Scroll-coupled rects resolve against `capturedScrollYPx`; all other visible
 * rects resolve against the `scrollY` passed to [resolve].
 */
internal class SraRecyclerV2ViewportPresentationFact private constructor(
    val sourceVersion: Long,
    val presentationRevision: Long,
    val capturedScrollYPx: Int,
    internal val keys: Array<String>,
    internal val bounds: IntArray,
    internal val flags: IntArray
) {
    /**
     * Stored tops and bottoms are offsets relative to the scroll position. They become absolute by
     * adding the captured offset for scroll-coupled entries or the caller's scrollY for others.
     * For example, stored top 10 with scrollY 300 resolves to 310.
     */
    fun resolve(
        key: String,
        scrollY: Int
    ): SraRecyclerV2DisplaySnapshot.ResolvedBound? {
        val index = indexOf(key)
        // Unknown and invisible keys both resolve to null.
        if (index < 0) return null
        val flag = flags[index]
        if (flag and FLAG_VISIBLE == 0) return null

        val anchor = if (flag and FLAG_SCROLL_COUPLED != 0) capturedScrollYPx else scrollY
        // Each entry owns four consecutive bounds slots in left, top, right, bottom order.
        val start = index * 4
        return SraRecyclerV2DisplaySnapshot.ResolvedBound(
            bound = Rect(
                bounds[start],
                bounds[start + 1] + anchor,
                bounds[start + 2],
                bounds[start + 3] + anchor
            ),
            effectiveScrollYPx = anchor
        )
    }

    /**
     * Compares the source version and the per-key arrays; the captured scroll
     * offset only matters when a scroll-coupled entry exists.
     */
    fun sameFactsAs(other: SraRecyclerV2ViewportPresentationFact?): Boolean {
        if (other == null) return false
        // presentationRevision is not part of the comparison, so facts that differ only in
        // revision compare as equal.
        return sourceVersion == other.sourceVersion &&
            keys.contentEquals(other.keys) &&
            bounds.contentEquals(other.bounds) &&
            flags.contentEquals(other.flags) &&
            (
                !hasScrollCoupledEntry() ||
                    capturedScrollYPx == other.capturedScrollYPx
                )
    }

    private fun hasScrollCoupledEntry(): Boolean =
        flags.any { it and FLAG_SCROLL_COUPLED != 0 }

    /**
     * This is a linear scan, and with duplicate keys the first entry wins.
     */
    private fun indexOf(key: String): Int {
        var index = 0
        while (index < keys.size) {
            if (keys[index] == key) return index
            index++
        }
        return -1
    }

    companion object {
        const val FLAG_VISIBLE = 1
        const val FLAG_SCROLL_COUPLED = 2

        /**
         * An empty fact contains no entries, so every resolve returns null.
         */
        fun empty(sourceVersion: Long): SraRecyclerV2ViewportPresentationFact =
            Builder().build(
                sourceVersion = sourceVersion,
                presentationRevision = 0L,
                capturedScrollYPx = 0
            )
    }

    /** Reusable builder; [reset] clears the collected entries. */
    class Builder {
        /**
         * These three lists stay parallel: one key, four bounds and one flag per add.
         */
        private val keys = ArrayList<String>()
        private val bounds = ArrayList<Int>()
        private val flags = ArrayList<Int>()

        fun add(
            key: String,
            rect: Rect,
            visible: Boolean,
            scrollCoupled: Boolean
        ): Builder {
            val flag = if (visible) FLAG_VISIBLE else 0
            keys += key
            bounds += rect.left
            bounds += rect.top
            bounds += rect.right
            bounds += rect.bottom
            // Scroll coupling is recorded even for invisible entries and still affects the
            // comparisons.
            flags += (if (scrollCoupled) flag or FLAG_SCROLL_COUPLED else flag)
            return this
        }

        /**
         * The collected lists are copied into arrays, so later reset or add calls do not change
         * facts already built.
         */
        fun build(
            sourceVersion: Long,
            presentationRevision: Long,
            capturedScrollYPx: Int
        ): SraRecyclerV2ViewportPresentationFact =
            SraRecyclerV2ViewportPresentationFact(
                sourceVersion = sourceVersion,
                presentationRevision = presentationRevision,
                capturedScrollYPx = capturedScrollYPx,
                keys = keys.toTypedArray(),
                bounds = bounds.toIntArray(),
                flags = flags.toIntArray()
            )

        /** Read-only compare of [fact] against the entries collected so far. */
        fun matches(
            fact: SraRecyclerV2ViewportPresentationFact?,
            sourceVersion: Long,
            capturedScrollYPx: Int
        ): Boolean {
            // This uses the same rules as sameFactsAs, so a fact can be checked against a new
            // capture without building a new one.
            if (fact == null) return false
            if (fact.sourceVersion != sourceVersion) return false
            if (fact.keys.size != keys.size) return false
            for (i in keys.indices) if (fact.keys[i] != keys[i]) return false
            if (fact.bounds.size != bounds.size) return false
            for (i in bounds.indices) if (fact.bounds[i] != bounds[i]) return false
            if (fact.flags.size != flags.size) return false
            for (i in flags.indices) if (fact.flags[i] != flags[i]) return false
            val hasScrollCoupled = flags.any { it and FLAG_SCROLL_COUPLED != 0 }
            return !hasScrollCoupled || fact.capturedScrollYPx == capturedScrollYPx
        }

        fun reset(): Builder {
            keys.clear()
            bounds.clear()
            flags.clear()
            return this
        }
    }
}
