/*
 * The kinds of entrance animation, and the config that carries one.
 */
package com.dalveren.dre.sra.container.recycler

/** How an item of a splice comes in. */
enum class ItemAnimationType {
    NONE,
    FADE,
}

/** The animation of one kind of item (replaced or inserted) in a splice. */
data class ItemAnimationConfig(val type: ItemAnimationType)
