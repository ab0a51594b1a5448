/*
 * The outcome review calls pass to their callbacks. SUCCESS means the prompt went ahead; each
 * other value names a reason it did not.
 */
package com.dalveren.addon.inappreview.proto

/** The answer to a review request: shown, or why not. */
enum class ReviewStatus {
    SUCCESS,
    INVALID_REQUEST,
    SESSION_QUOTA_EXCEEDED,
    RATING_DISPLAY_INTERVAL,
    INTERNET_UNAVAILABLE,
    /** The request could not be carried out (an old app version, or the review flow failed). */
    BRIDGE_CALL_ERROR
}
