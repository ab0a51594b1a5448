package com.dalveren.dre.sra.container.recycler.v2

/**
 * Marks the forbidden area as needing a refresh when invoked.
 */
internal class SraRecyclerNViewV2InitializeOnMainThreadClosure3(
  private val receiver: SraRecyclerV2NestedRecyclerView,
) : () -> Unit {
  override fun invoke() = receiver.markForbiddenAreaRefreshNeeded()
}
