package com.dalveren.dre.sra.container.recycler.v2

/**
 * Events the controller forwards through its onInteraction callback; the list of kinds is closed,
 * so every kind is known at compile time.
 */
internal sealed interface SraRecyclerV2Interaction {
    data object TouchDown : SraRecyclerV2Interaction

    /**
     * dragDistanceY is the up y minus the down y in pixels, so a positive value means the finger
     * moved down.
     */
    data class TouchUp(val dragDistanceY: Float) : SraRecyclerV2Interaction

    data class ScrollStateChanged(
        val previous: Int,
        val current: Int,
    ) : SraRecyclerV2Interaction

    data class Scrolled(
        val dx: Int,
        val dy: Int,
    ) : SraRecyclerV2Interaction

    data object DragStart : SraRecyclerV2Interaction

    data object DragEnd : SraRecyclerV2Interaction

    data object Refresh : SraRecyclerV2Interaction
}
