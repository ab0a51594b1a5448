package com.dalveren.dre.sra.container.recycler.v2.protocol

/**
 * Properties that can be read or written through SraRecyclerPropertyAction.
 */
enum class SraRecyclerProperty {
    SCROLL_TO_TOP_CONFIGS,
    TAP_TO_DISMISS_KEYBOARD
}
