package com.dalveren.dre.sra.container.recycler.v2.tracker

internal sealed class RefTrackerCommand {
    /**
     * sourceRef must match the bridge's ownerRef, or the bridge ignores the command.
     */
    data class ClearPageWideRecords(val sourceRef: String) : RefTrackerCommand()
}
