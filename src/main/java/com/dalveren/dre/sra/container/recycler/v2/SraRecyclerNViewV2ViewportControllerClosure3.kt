package com.dalveren.dre.sra.container.recycler.v2

/**
 * Forwards measurement facts; callers cannot tell whether a fact was accepted.
 */
internal class SraRecyclerNViewV2ViewportControllerClosure3(
  private val receiver: SraRecyclerV2NPresentationController,
) : (CellMeasurementFact) -> Unit {
  // The Boolean result of acceptMeasurementFact is ignored.
  override fun invoke(fact: CellMeasurementFact) {
      receiver.acceptMeasurementFact(fact)
  }
}
