/*
 * A thread-pool task that saves the given override map through the manager's toggleCache when run,
 * and returns no result.
 */
package com.dalveren.app.remoteconfig.util

import com.dalveren.threadpool.ThreadTask

/** Writes the toggle map into the launch cache, off the calling thread. */
class PersistRunnable(
    private val manager: FeatureToggleManager2,
    private val overrides: Map<String, Boolean>
) : ThreadTask {
    override fun onDoTask(): Any? {
        manager.toggleCache.save(overrides)
        return null
    }
}
