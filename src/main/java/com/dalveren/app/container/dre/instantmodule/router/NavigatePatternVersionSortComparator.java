package com.dalveren.app.container.dre.instantmodule.router;

import com.dalveren.leego.adapter.navigateMode.DRENavigatePatternMode;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders navigate patterns by version code, highest first.
public final class NavigatePatternVersionSortComparator<T> implements Comparator {
    /**
     * Arguments are swapped, so a higher version code sorts first; a null version code sorts after
     * all non-null ones.
     */
    @Override
    public final int compare(Object first, Object second) {
        // Casts without checks, so any element that is not a DRENavigatePatternMode throws
        // ClassCastException.
        return ComparisonsKt.compareValues(((DRENavigatePatternMode) second).getVersionCode(), ((DRENavigatePatternMode) first).getVersionCode());
    }
}
