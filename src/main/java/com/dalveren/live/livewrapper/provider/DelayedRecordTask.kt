package com.dalveren.live.livewrapper.provider

class DelayedRecordTask(@JvmField val slot: Int, @JvmField val startTime: Long) : () -> Unit {
    public override fun invoke() {
        // Retries with the start time moved on by 1000 ms, e.g. 5000 becomes 6000.
        MobileScoreReporter.reportScoreRetry(slot, startTime + 1000)
    }
}
