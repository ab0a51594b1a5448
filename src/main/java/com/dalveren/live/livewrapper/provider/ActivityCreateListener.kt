package com.dalveren.live.livewrapper.provider

import android.app.Activity
import android.os.Bundle
import com.dalveren.live.livewrapper.autofullscreen.AutoFullScreenConfig
import com.dalveren.live.livewrapper.base.SimpleActivityLifecycleCallbacks
import com.dalveren.live.livewrapper.defaultlivetab.DefaultLiveTabState

open class ActivityCreateListener(@JvmField val owner: AutoLandingListener) : SimpleActivityLifecycleCallbacks() {
    public override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Decided only once per process: the first created activity fixes homeCreateFirst.
        if (SZLiveServiceHelper.homeCreateFirst == null) {
            // An activity other than home or launch coming first, when live is not the default
            // tab, stops the player and turns auto full screen off.
            if (!(
                activity.javaClass.simpleName.contains(
                        "HomeActivity"
                    )
                ) &&
                !(
                    activity.javaClass.simpleName.contains(
                            "LaunchActivity"
                        )
                    ) &&
                DefaultLiveTabState.isDefaultTab != true
            ) {
                SZLiveServiceHelper.homeCreateFirst = false
                SZLiveServiceHelper.tryStopPlayerAndClearSession()
                AutoFullScreenConfig.enableAutoFullScreen = false
            } else {
                SZLiveServiceHelper.homeCreateFirst = true
            }
        }
        if (activity.javaClass.simpleName.contains("HomeActivity")) {
            // First home instance is recorded by hash code; any later home creation marks a warm
            // start.
            if (SZLiveServiceHelper.firstCreateHomeActivityHashCode == null) {
                SZLiveServiceHelper.firstCreateHomeActivityHashCode = activity.hashCode()
            } else {
                SZLiveServiceHelper.isWarmStart = true
            }
        }
        // A restore from saved state, unless live is the default tab, also stops playback and
        // disables auto full screen.
        if (savedInstanceState != null && DefaultLiveTabState.isDefaultTab != true) {
            SZLiveServiceHelper.setAppRestartWithSavedInstanceState(true)
            SZLiveServiceHelper.tryStopPlayerAndClearSession()
            AutoFullScreenConfig.enableAutoFullScreen = false
        }
        // Runs after the checks above, so a disabled flag skips preparing the live tab.
        if (AutoFullScreenConfig.enableAutoFullScreen) {
            owner.prepareLiveTab(activity)
        }
    }
}
