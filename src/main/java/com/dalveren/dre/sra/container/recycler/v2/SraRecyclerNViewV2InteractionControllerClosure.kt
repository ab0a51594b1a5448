package com.dalveren.dre.sra.container.recycler.v2

/**
 * Adapter that passes the enabled flag straight to the footer setting.
 */
internal class SraRecyclerNViewV2InteractionControllerClosure(
  private val receiver: SraRecyclerAdapterComposition,
) : (Boolean) -> Unit {
  override fun invoke(enabled: Boolean) {
      receiver.isFooterEnabled = enabled
  }
}
