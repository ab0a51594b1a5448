package com.dalveren.dre.sra.container.recycler.v2;

import android.graphics.Rect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Pairs one overlay with one record so that a later bounds change can be reported for them.
 */
public final class OverlayBoundsFunction implements Function1 {
    public final SraReyclerV2Overlay.OverlayRecord record;
    public final SraReyclerV2Overlay overlay;

    public OverlayBoundsFunction(
            SraReyclerV2Overlay overlayValue,
            SraReyclerV2Overlay.OverlayRecord draggedRecord) {
        record = draggedRecord;
        overlay = overlayValue;
    }

 @Override
 public final Object invoke(Object oldBounds) {
  // The delegate takes the record before the overlay. The argument must be a Rect.
  SraReyclerV2Overlay.notifyDragRectChanged(record, overlay, (Rect) oldBounds);
  return Unit.INSTANCE;
 }
}
