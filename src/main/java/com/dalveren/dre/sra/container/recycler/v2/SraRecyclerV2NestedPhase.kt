package com.dalveren.dre.sra.container.recycler.v2

/**
 * Listed in the order a nested scroll goes through.
 */
enum class SraRecyclerV2NestedPhase {
    START,
    ACCEPTED,
    PRE_SCROLL,
    SCROLL,
    PRE_FLING,
    FLING,
    STOP,
}
