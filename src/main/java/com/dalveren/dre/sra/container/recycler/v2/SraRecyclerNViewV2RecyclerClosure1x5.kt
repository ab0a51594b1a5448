package com.dalveren.dre.sra.container.recycler.v2

/**
 * Captures a fresh host scroll snapshot on every call.
 */
internal class SraRecyclerNViewV2RecyclerClosure1x5(
  private val receiver: SraRecyclerNViewV2,
) : () -> SraRecyclerV2HostScrollSnapshot {
  override fun invoke(): SraRecyclerV2HostScrollSnapshot =
      receiver.captureHostScrollSnapshot()
}
