package com.dalveren.dre.sra.container.recycler.tangram

/**
 * What to do with an empty placeholder cell when a card's cells are replaced.
 */
enum class EmptyCellAction {
    NONE,
    STRIP_ON_INSERT,
    SYNTHESIZE_ON_EMPTY
}
