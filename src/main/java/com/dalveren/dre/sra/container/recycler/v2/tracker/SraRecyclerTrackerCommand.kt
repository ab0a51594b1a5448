package com.dalveren.dre.sra.container.recycler.v2.tracker

/**
 * Public command type, translated by the workflow into an internal RefTrackerCommand carrying the
 * bridge's ownerRef.
 */
sealed class SraRecyclerTrackerCommand {
    data object ClearPageWideRecords : SraRecyclerTrackerCommand()
}
