package com.dalveren.dre.sra.container.recycler.v2

/**
 * Reads the measurement context from the presentation controller on every call.
 */
internal class SraRecyclerNViewV2ViewportControllerClosure2(
  private val receiver: SraRecyclerV2NPresentationController,
) : () -> SraRecyclerV2NViewportController.MeasurementContext? {
  override fun invoke():
      SraRecyclerV2NViewportController.MeasurementContext?
      = receiver.measurementContext()
}
