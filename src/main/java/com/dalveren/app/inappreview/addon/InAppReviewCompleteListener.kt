/*
 * Receives the result of the Play review-info request. It launches the review flow only if the
 * request succeeded and the activity is still alive. The weak reference stops a pending request
 * from keeping the activity in memory. Both paths end in finish(), which calls the caller's
 * callback and then the tracker, always reporting the Play API type.
 */
package com.dalveren.app.inappreview.addon

import android.app.Activity
import com.dalveren.addon.inappreview.proto.ReviewStatus
import com.dalveren.addon.inappreview.proto.ReviewType
import com.dalveren.app.inappreview.InAppReviewTracker
import com.dalveren.app.inappreview.ReviewStateHolder
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import java.lang.ref.WeakReference

/**
 * Takes the Play review flow's request: with its review info and the activity still there, the
 * flow is launched and counted as a prompt shown; otherwise the request fails.
 */
class InAppReviewCompleteListener(
    val ref: WeakReference<Activity>,
    val inAppReviewAddon: InAppReviewAddon,
    val sessionId: String?,
    val dismissCallback: (ReviewStatus) -> Unit
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        val activity = ref.get()
        // A failed request, an activity that has been collected, or an activity that is finishing
        // all end as BRIDGE_CALL_ERROR with nothing posted, and no flow is launched.
        if (!task.isSuccessful || activity == null || activity.isFinishing) {
            finish(ReviewStatus.BRIDGE_CALL_ERROR, false)
            return
        }
        inAppReviewAddon.playCoreManager.value.launchReviewFlow(activity, task.result)
            .addOnCompleteListener {
                // Any completion of the launched flow is counted as a shown prompt and reported as
                // SUCCESS with posted set to true.
                ReviewStateHolder.recordTrigger(ReviewType.NATIVE_GOOGLE_PLAY_API)
                finish(ReviewStatus.SUCCESS, true)
            }
    }

    private fun finish(status: ReviewStatus, posted: Boolean) {
        // The caller hears the status before it is tracked.
        dismissCallback(status)
        InAppReviewTracker.trackResult(sessionId, ReviewType.NATIVE_GOOGLE_PLAY_API, status, posted)
    }
}
