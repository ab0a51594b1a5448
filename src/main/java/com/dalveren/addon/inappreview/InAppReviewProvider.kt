/*
 * The app implements this contract for in-app reviews. Every method answers through a callback
 * with a ReviewStatus, not a return value. checkReviewEligibility and buildReviewPrompt only need
 * the ReviewType and flags. requestReview and launchGooglePlayApi need an activity to show on.
 */
package com.dalveren.addon.inappreview

import android.app.Activity
import com.dalveren.addon.inappreview.proto.ReviewStatus
import com.dalveren.addon.inappreview.proto.ReviewType

/**
 * What the app offers under the [InAppReviewAddon] key: whether a review prompt may show, and
 * showing it (a React Native popup, an inserted component or the Play review flow).
 */
interface InAppReviewProvider : InAppReviewAddon {
    fun checkReviewEligibility(reviewType: ReviewType, isPreQualificationCheckOnly: Boolean, function: (ReviewStatus) -> Unit)

    fun requestReview(activity: Activity, reviewType: ReviewType, sessionId: String?, dismissCallback: (ReviewStatus) -> Unit)

    fun buildReviewPrompt(
        reviewType: ReviewType,
        sessionId: String?,
        isInsertedComponent: Boolean,
        isPreQualificationCheckOnly: Boolean,
        function: (ReviewStatus) -> Unit
    )

    fun resetReviewState()

    /**
     * The Play review flow's outcome, SUCCESS or a reason, reaches the caller only through
     * dismissCallback.
     */
    fun launchGooglePlayApi(activity: Activity, sessionId: String?, dismissCallback: (ReviewStatus) -> Unit)
}
