package com.dalveren.dre.sra.container.recycler.v2.layout

import android.graphics.Rect

/**
 * Shrinks each listed sticky item down to its cap height and moves the content
 * below it up by the removed amount, so the inline content follows the capped
 * item directly. The item's full height is recorded in `stickyVisualHeights`.
 *
 * Items are processed from top to bottom and a patched immutable snapshot is returned.
 */
internal object SraRecyclerStickyFlowCap {

    /**
     * @param capHeightsPx stickyItemKey -> maximum height the item keeps in the flow.
     */
    fun apply(
        snapshot: SraRecyclerPlacementSnapshot,
        capHeightsPx: Map<String, Int>,
    ): SraRecyclerPlacementSnapshot {
        if (capHeightsPx.isEmpty()) return snapshot
        var out = snapshot
        val caps = LinkedHashMap(snapshot.stickyVisualHeights)
        // Top-to-bottom order keeps later lookups valid: each shift moves only rects below the
        // current item, and keys with no rect sort last and are then skipped.
        for ((itemKey, capHeightPx) in capHeightsPx.entries.sortedBy {
            out.itemRects[it.key]?.top ?: Int.MAX_VALUE
        }) {
            val rect = out.itemRects[itemKey] ?: continue
            // Cap is clamped to 0..height, e.g. item 300 tall with cap 120 leaves 120 in flow and
            // overflow 180; a cap at or above the height gives no change.
            val stripHeight = capHeightPx.coerceIn(0, rect.height())
            val overflow = rect.height() - stripHeight
            if (overflow <= 0) continue
            // Stores the pre-shrink height so the full visual height is kept after the flow rect
            // is cut down.
            caps[itemKey] = rect.height()
            // A copy of the rect is passed because its top and bottom are read after the snapshot
            // is rebuilt.
            out = shiftBelow(out, itemKey, Rect(rect), overflow)
        }
        return out.copy(stickyVisualHeights = caps)
    }

    /** Shifts everything that starts at/below the sticky item's bottom up by [overflow]. */
    private fun shiftBelow(
        snapshot: SraRecyclerPlacementSnapshot,
        stickyKey: String,
        stickyRect: Rect,
        overflow: Int,
    ): SraRecyclerPlacementSnapshot {
        val boundary = stickyRect.bottom
        fun shiftUp(rect: Rect): Rect = Rect(rect).apply { offset(0, -overflow) }

        val items = LinkedHashMap<String, Rect>(snapshot.itemRects.size)
        for ((key, rect) in snapshot.itemRects) {
            items[key] = when {
                key == stickyKey -> Rect(rect.left, rect.top, rect.right, rect.bottom - overflow)
                rect.top >= boundary -> shiftUp(rect)
                else -> rect
            }
        }

        val sections = snapshot.sections.map { section ->
            val sectionEnd = section.topPx + section.heightPx
            when {
                section.topPx >= boundary -> section.copy(topPx = section.topPx - overflow)
                // A section that straddles the boundary keeps its top; only its height shrinks,
                // and only when it holds the sticky rect.
                sectionEnd >= boundary -> {
                    var localStickyShrunk = false
                    val localRects = section.localRects.map { localRect ->
                        val absTop = section.topPx + localRect.top
                        // Only the first local rect whose absolute bounds equal the sticky rect is
                        // shrunk, so a second identical rect is shifted or kept like any other.
                        val isSticky = !localStickyShrunk &&
                            absTop == stickyRect.top &&
                            section.topPx + localRect.bottom == stickyRect.bottom &&
                            localRect.left == stickyRect.left &&
                            localRect.right == stickyRect.right
                        when {
                            isSticky -> {
                                localStickyShrunk = true
                                Rect(localRect.left, localRect.top, localRect.right, localRect.bottom - overflow)
                            }
                            absTop >= boundary -> shiftUp(localRect)
                            else -> localRect
                        }
                    }
                    if (localStickyShrunk) {
                        section.copy(localRects = localRects, heightPx = section.heightPx - overflow)
                    } else {
                        section
                    }
                }
                else -> section
            }
        }

        val cardBounds = LinkedHashMap<String, Rect>(snapshot.cardBounds.size)
        for ((key, rect) in snapshot.cardBounds) {
            cardBounds[key] = when {
                rect.top >= boundary -> shiftUp(rect)
                // Cards ending at or below the boundary that start above it contain the shrunk
                // item, so only their bottom moves up.
                rect.bottom >= boundary -> Rect(rect.left, rect.top, rect.right, rect.bottom - overflow)
                else -> rect
            }
        }

        // Total content height drops by exactly the removed overflow.
        return snapshot.copy(
            sections = sections,
            itemRects = items,
            contentHeightPx = snapshot.contentHeightPx - overflow,
            cardBounds = cardBounds,
        )
    }
}
