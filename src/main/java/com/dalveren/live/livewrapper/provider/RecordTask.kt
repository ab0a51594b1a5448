package com.dalveren.live.livewrapper.provider

class RecordTask(@JvmField val slot: Int, @JvmField val timestamp: Long) : () -> Unit {
    public override fun invoke() {
        // Reports the slot with the timestamp unchanged.
        MobileScoreReporter.reportScoreWithHandler(
            slot,
            timestamp
        )
    }
}
