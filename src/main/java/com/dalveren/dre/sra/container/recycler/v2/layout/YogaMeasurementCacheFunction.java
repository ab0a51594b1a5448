package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.YogaMeasurementFact;

import kotlin.jvm.functions.Function1;

/**
 * Maps a YogaMeasurementFact to its placement-cache key via a Function1.
 */
public final class YogaMeasurementCacheFunction implements Function1 {

    @Override
    public final Object invoke(Object measurement) {
        return SraRecyclerPlacementCache.yogaMeasurementKey((YogaMeasurementFact) measurement);
    }
}
