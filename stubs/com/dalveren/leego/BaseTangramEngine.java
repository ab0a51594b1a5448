package com.dalveren.leego;

import com.dalveren.leego.vlayout.Range;

/**
 * Stand-in for the leego (Tangram-style) engine's base (the engine is not in the tree): what its
 * callers ask of any engine, the adapter positions of a card by id.
 */
public abstract class BaseTangramEngine {
    /** The positions of the card with that id, or null when no card has it. */
    public abstract Range<Integer> getCardRange(String cardId);
    /** Takes the cell at that list position out of the engine's data. */
    public abstract void removeData(int position, boolean notify);

    /** Puts the cards in the place of the card that holds the cell at that list position. */
    public abstract void replaceData(int position, java.util.List<com.dalveren.leego.dataparser.concrete.Card> data, boolean notify);
}
