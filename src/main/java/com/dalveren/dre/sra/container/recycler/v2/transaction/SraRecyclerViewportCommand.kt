package com.dalveren.dre.sra.container.recycler.v2.transaction

/**
 * Viewport requests: by document card index, by item key, by sticky cell, or
 * to the adjacent page.
 */
internal sealed class SraRecyclerViewportCommand {
    /**
     * Each subtype defaults this to a fixed name, but callers may pass another value.
     */
    abstract val operation: String
    abstract val offsetDp: Float
    abstract val animated: Boolean

    /**
     * Any negative direction means the previous page; zero and positive both mean the next page.
     */
    data class AdjacentPage(
        val direction: Int,
        override val offsetDp: Float = 0f,
        override val animated: Boolean = true,
        override val operation: String = if (direction < 0) "jumpToPreviousPagingCard" else "jumpToNextPagingCard",
    ) : SraRecyclerViewportCommand()

    /**
     * Unlike AdjacentPage and StickyItem, offset and animation have no defaults and must always be
     * given.
     */
    data class ByCardIndex(
        val cardIndex: Int,
        override val offsetDp: Float,
        override val animated: Boolean,
        override val operation: String = "scrollToIndex",
    ) : SraRecyclerViewportCommand()

    /**
     * The key is nullable, so a resolver must handle a command with no key.
     */
    data class ByKey(
        val stableKey: String?,
        override val offsetDp: Float,
        override val animated: Boolean,
        override val operation: String = "scrollToDisplayItem",
    ) : SraRecyclerViewportCommand()

    /**
     * Either key may be null; nothing here requires one of them to be set.
     */
    data class StickyItem(
        val cardKey: String?,
        val cellKey: String?,
        override val offsetDp: Float = 0f,
        override val animated: Boolean = true,
        override val operation: String = "scrollStickyViewToTop",
    ) : SraRecyclerViewportCommand()
}
