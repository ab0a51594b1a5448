/*
 * Lightweight references to the cards and cells involved in an animated splice, plus value types
 * for replacements and start positions.
 */
package com.dalveren.dre.sra.container.recycler

import com.dalveren.dre.sra.container.recycler.tangram.dataparser.concrete.Card
import com.dalveren.dre.sra.container.recycler.tangram.structure.BaseCell

/** A cell of a splice, known by the identity of its object, with its item's key. */
class AnimationCellRef(val cell: BaseCell<*>) {
    /**
     * Two cells with equal content but different objects get different identities. Identity hash
     * codes are not guaranteed unique, though.
     */
    val identity: Int = System.identityHashCode(cell)
    /**
     * Read from the cell on every access, so it reflects later changes to the cell's key.
     */
    val dreKey: String? get() = cell.dreKey
}

/** A card of a splice with its cells. */
class AnimationCardRef(val card: Card) {
    /**
     * A new list of the card's cells as they are when the ref is made. Cells added to the card
     * later do not appear here.
     */
    val cells: List<AnimationCellRef> = card.cells.map { AnimationCellRef(it) }
    /**
     * Like the cell's key, this is read live from the card.
     */
    val dreKey: String? get() = card.dreKey
}

/** An old card and the new card that takes its place. */
data class AnimationReplacement(val oldCard: AnimationCardRef, val newCard: AnimationCardRef)

/** Where an item was shown, in px of the list, for a new item to move from. */
data class AnimationItemPosition(val left: Int, val top: Int)
