package com.dalveren.dre.sra.container.recycler.v2

import com.dalveren.dre.sra.container.recycler.v2.layout.SraCompositeLayoutManager

/**
 * Reports whether the layout manager can currently scroll vertically.
 */
internal class SraRecyclerNViewV2RecyclerClosure1x4(
  private val receiver: SraCompositeLayoutManager,
) : () -> Boolean {
  override fun invoke(): Boolean = receiver.canScrollVertically()
}
