/*
 * Java sees the Lazy wrapper itself as a field and calls getValue to get USER_ENGINE.
 */
package com.dalveren.app.biz.user.util.tracker.userengine

/** The category of the user engine's own trackers, made when first read. */
object UserEngineHolder {
    @JvmField
    val userEngine: Lazy<TrackerCategory> = lazy { TrackerCategory.USER_ENGINE }
}
