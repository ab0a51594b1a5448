/*
 * Passed to eligibility checks and review requests to say which prompt is meant.
 */
package com.dalveren.addon.inappreview.proto

/** Where a review prompt comes from: each type has its own display interval. */
enum class ReviewType {
    RN_POPUP,
    INSERTED_COMPONENT,
    NATIVE_GOOGLE_PLAY_API,
    UNKNOWN
}
