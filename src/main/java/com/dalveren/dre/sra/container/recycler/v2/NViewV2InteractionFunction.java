package com.dalveren.dre.sra.container.recycler.v2;

import kotlin.jvm.functions.Function1;

/**
 * Function1 adapter; the argument must be a SraRecyclerV2HostFact.Interaction.
 */
public final class NViewV2InteractionFunction implements Function1 {
 @Override
 public final Object invoke(Object interaction) {
  return SraRecyclerNViewV2.acceptDragInteraction((SraRecyclerV2HostFact.Interaction) interaction);
 }
}
