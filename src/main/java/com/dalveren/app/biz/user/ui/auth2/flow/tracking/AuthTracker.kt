/*
 * One method: each click is named only by its target string.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.tracking

/** Tracks what the user does on an auth page. */
interface AuthTracker {
    fun trackClick(target: String)
}
