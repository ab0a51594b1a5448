package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager

/**
 * Supplies the layout manager's current vertical scroll offset.
 */
internal class SraRecyclerNViewV2RecyclerClosure1x2(
  private val receiver: SraCompositeLayoutManager,
) : () -> Int {
  override fun invoke(): Int = receiver.currentScrollY()
}
