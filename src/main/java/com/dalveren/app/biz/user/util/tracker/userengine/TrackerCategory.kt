/*
 * Constant names appear verbatim in tracker log tags, so renaming one changes those tags.
 */
package com.dalveren.app.biz.user.util.tracker.userengine

/** The category a user-part tracker files its logs under. */
enum class TrackerCategory {
    NONE,
    AUTH,
    USER_ENGINE,
}
