package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.interaction.ForbiddenAreaBindingAdapter

/**
 * Adapter that forwards a first-touch signal to the forbidden-area binding.
 */
internal class SraRecyclerNViewV2InitializeOnMainThreadClosure4x1(
  private val receiver: ForbiddenAreaBindingAdapter,
) : () -> Unit {
  override fun invoke() = receiver.onFirstTouch()
}
