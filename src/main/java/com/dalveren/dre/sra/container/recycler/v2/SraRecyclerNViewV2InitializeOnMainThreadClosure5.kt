package com.dalveren.dre.sra.container.recycler.v2

/**
 * Requests a translation layout refresh on the view when invoked.
 */
internal class SraRecyclerNViewV2InitializeOnMainThreadClosure5(
  private val receiver: SraRecyclerNViewV2,
) : () -> Unit {
  override fun invoke() = receiver.requestTranslationLayoutRefresh()
}
