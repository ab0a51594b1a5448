package com.dalveren.dre.sra.container.recycler.v2

/**
 * Tells whether a fact came from this view handling an inner child's scroll (PARENT) or sending
 * its own scroll outward (CHILD).
 */
internal enum class SraRecyclerV2NestedRole {
    CHILD,
    PARENT
}
