package com.dalveren.dre.sra.container.recycler.v2.layout;

import java.util.Comparator;

/**
 * Raw Comparator, so both arguments must be StickyItem or compare throws ClassCastException.
 */
public final class StickyItemComparator implements Comparator {

    @Override
    public final int compare(Object first, Object second) {
        return SraCompositeLayoutManager.compareStickyItems((SraCompositeLayoutManager.StickyItem) first,
                (SraCompositeLayoutManager.StickyItem) second);
    }
}
