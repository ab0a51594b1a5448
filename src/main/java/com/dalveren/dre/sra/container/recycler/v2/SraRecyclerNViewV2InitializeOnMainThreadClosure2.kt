package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaVisibleRegionSnapshot

/**
 * Forwards each visible-region snapshot of the forbidden area to the nested recycler view.
 */
internal class SraRecyclerNViewV2InitializeOnMainThreadClosure2(
  private val receiver: SraRecyclerV2NestedRecyclerView,
) : (ForbiddenAreaVisibleRegionSnapshot) -> Unit {
  override fun invoke(snapshot: ForbiddenAreaVisibleRegionSnapshot) =
      receiver.publishForbiddenAreaSnapshot(snapshot)
}
