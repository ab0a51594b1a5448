package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.impression.DreImpressionBindingAdapter

/**
 * Forwards item lifecycle facts to the impression binding as presentation facts.
 */
internal class SraRecyclerNViewV2InitializeOnMainThreadClosure6x1(
  private val receiver: DreImpressionBindingAdapter,
) : (SraRecyclerItemLifecycleFact) -> Unit {
  override fun invoke(fact: SraRecyclerItemLifecycleFact) =
      receiver.acceptPresentationFact(fact)
}
