package com.dalveren.dre.sra.container.recycler.v2.impression

/**
 * Commands run as barriers on the processor thread.
 */
internal sealed class SraRecyclerImpressionCommand {
    data class SetDelay(val delayMs: Long) : SraRecyclerImpressionCommand()
    data object TriggerCompensation : SraRecyclerImpressionCommand()
}
