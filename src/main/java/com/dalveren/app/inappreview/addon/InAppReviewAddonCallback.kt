/*
 * Handles the result of the React Native popup's checks. On SUCCESS it first pushes the popup page
 * with a JSON payload carrying the session id, then passes the status to the caller's callback.
 * Other statuses go straight to the callback.
 */
package com.dalveren.app.inappreview.addon

import android.app.Activity
import com.dalveren.addon.inappreview.proto.ReviewStatus
import com.dalveren.navigator.NavigationPath
import com.google.gson.JsonObject

/**
 * Answer of the React Native popup's checks: when the popup may show, its page is opened over
 * [activity] with the session id; the status then goes to the caller either way.
 */
class InAppReviewAddonCallback(
    val inAppReviewAddon: InAppReviewAddon,
    val activity: Activity,
    val dismissCallback: (ReviewStatus) -> Unit,
    val sessionId: String?
) : (ReviewStatus) -> Unit {

    override fun invoke(status: ReviewStatus) {
        // Only SUCCESS opens the popup page; any other status skips it.
        if (status == ReviewStatus.SUCCESS) {
            val data = JsonObject()
            data.addProperty("sessionId", sessionId)
            inAppReviewAddon.navigator.push(activity, NavigationPath.fromPath(POPUP_PATH), data, null)
        }
        // Runs for every status, after any navigation, so the caller always learns the outcome.
        dismissCallback(status)
    }

    companion object {
        /** The React Native page of the review popup. */
        const val POPUP_PATH = "rn/IN_APP_REVIEW_POPUP"
    }
}
