package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraReyclerV2Overlay.OverlayRecord.
 */
public final class OverlayRecordFunction implements Function1 {
  @Override public final Object invoke(Object obj) {
    return SraReyclerV2Overlay.naturalTopOf((SraReyclerV2Overlay.OverlayRecord) obj);
  }
}
