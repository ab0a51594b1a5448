package com.dalveren.leego.core.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.leego.dataparser.concrete.Card;
import com.dalveren.leego.vlayout.Range;

import java.util.List;

/**
 * Stand-in for the leego (Tangram-style) engine's group adapter (the engine is not in the tree):
 * the list's adapter over the engine's cards, whose cells follow one another.
 */
public abstract class GroupBasicAdapter<L, C> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** The engine's cards, in the order they are shown. */
    protected abstract List<Card> getGroups();

    public Card getCardById(String id) {
        for (Card card : getGroups()) {
            if (card.id != null && card.id.equals(id)) {
                return card;
            }
        }
        return null;
    }

    /** The positions of the card's cells; an empty range at 0 for a card not shown. */
    public Range<Integer> getCardRange(Card card) {
        int start = 0;
        for (Card each : getGroups()) {
            if (each == card) {
                return new Range<>(start, start + each.cells.size());
            }
            start += each.cells.size();
        }
        return new Range<>(0, 0);
    }

    /** The card that holds the cell at the position, or null. */
    public Card getCardByPos(int position) {
        int start = 0;
        for (Card card : getGroups()) {
            start += card.cells.size();
            if (position < start) {
                return position < 0 ? null : card;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public C getItemByPosition(int position) {
        Card card = getCardByPos(position);
        return card == null ? null : (C) card.cells.get(position - getCardRange(card).getLower());
    }
}
