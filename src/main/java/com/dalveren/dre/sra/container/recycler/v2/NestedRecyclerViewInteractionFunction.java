package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerV2Interaction.
 */
public final class NestedRecyclerViewInteractionFunction implements Function1 {
 @Override
 public final Object invoke(Object nestedInteraction) {
  return SraRecyclerV2NestedRecyclerView.acceptDragFact((SraRecyclerV2Interaction) nestedInteraction);
 }
}
