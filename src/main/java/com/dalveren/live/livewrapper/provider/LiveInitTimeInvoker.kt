package com.dalveren.live.livewrapper.provider

import android.os.SystemClock
import com.dalveren.live.livewrapper.LiveServiceLocator
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabSettings

object LiveInitTimeInvoker : () -> Unit {

    public override fun invoke() {
        // Without a score nothing is reported.
        val mobileScore = MobileScoreReporter.getMobileScore(LiveServiceLocator.getContext()) ?: return
        val settings = DefaultLiveTabSettings.getSettings()
        // A throwing switch lookup counts as disabled, so reporting falls back to the retry path.
        if (try {
                settings.reportSwitch.isEnabled()
            } catch (e: Throwable) {
                false
            }
        ) {
            val currentTime = SystemClock.elapsedRealtime()
            MobileScoreReporter.reportScoreWithHandler(
                mobileScore,
                currentTime
            )
        } else {
            // Retry path starts from time 0 instead of the current elapsed time.
            MobileScoreReporter.reportScoreRetry(mobileScore, 0)
        }
    }
}
