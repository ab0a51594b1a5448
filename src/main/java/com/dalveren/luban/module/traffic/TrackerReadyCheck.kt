package com.dalveren.luban.module.traffic

import com.dalveren.luban.common.utils.tracker.TrackerHolder
import com.dalveren.luban.common.utils.tracker.TrackerInitializable

internal object TrackerReadyCheck : () -> Boolean {
    override fun invoke(): Boolean {
        val tracker = TrackerHolder.tracker
        // Ready once a tracker exists and, if it reports initialization, has finished
        // initializing.
        return tracker != null && (tracker !is TrackerInitializable || tracker.isInitialized)
    }
}
