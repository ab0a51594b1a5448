package com.dalveren.dre.sra.container.recycler.v2

/**
 * Adapter that invalidates the child layer order when invoked.
 */
internal class SraRecyclerNViewV2Closure9(
  private val receiver: SraRecyclerChildLayerResolver,
) : () -> Unit {
  override fun invoke() = receiver.invalidateOrder()
}
