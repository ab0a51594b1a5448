package com.dalveren.dre.sra.container.recycler.v2.layout;

import com.dalveren.dre.sra.container.recycler.v2.NativeMeasurementFact;

import kotlin.jvm.functions.Function1;

/**
 * Maps a NativeMeasurementFact to its placement-cache key via a Function1.
 */
public final class NativeMeasurementCacheFunction implements Function1 {

    @Override
    public final Object invoke(Object measurement) {
        return SraRecyclerPlacementCache.nativeMeasurementKey((NativeMeasurementFact) measurement);
    }
}
