package com.dalveren.app.inappreview.addon

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import com.google.android.play.core.review.ReviewManager
import com.dalveren.addon.inappreview.InAppReviewProvider
import com.dalveren.addon.inappreview.proto.ReviewStatus
import com.dalveren.addon.inappreview.proto.ReviewType
import com.dalveren.app.biz.stability.asm.binder.BinderHookGate
import com.dalveren.app.biz.stability.asm.binder.BinderNetworkProxy
import com.dalveren.app.inappreview.InAppReviewTracker
import com.dalveren.app.inappreview.ReviewStateHolder
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.navigator.Navigator
import java.lang.ref.WeakReference
import kotlin.Lazy

open class InAppReviewAddon(val context: Context, val navigator: Navigator, val versionProvider: () -> String) : InAppReviewProvider {

    val playCoreManager: Lazy<ReviewManager> = lazy(ReviewManagerInitializer())

    override fun checkReviewEligibility(
        reviewType: ReviewType,
        isPreQualificationCheckOnly: Boolean,
        function: (ReviewStatus) -> Unit
    ) {
        function(canShowPlayServicePrompt(reviewType, false, isPreQualificationCheckOnly))
    }

    override fun requestReview(
        activity: Activity,
        reviewType: ReviewType,
        sessionId: String?,
        dismissCallback: (ReviewStatus) -> Unit
    ) {
        when (reviewType) {
            ReviewType.NATIVE_GOOGLE_PLAY_API -> launchGooglePlayApi(activity, sessionId, dismissCallback)
            ReviewType.RN_POPUP -> buildPopup(activity, reviewType, sessionId, dismissCallback)
            else -> dismissCallback(ReviewStatus.INVALID_REQUEST)
        }
    }

    override fun buildReviewPrompt(
        reviewType: ReviewType,
        sessionId: String?,
        isInsertedComponent: Boolean,
        isPreQualificationCheckOnly: Boolean,
        function: (ReviewStatus) -> Unit
    ) {
        // An inserted-component request must carry the INSERTED_COMPONENT type; any mismatch is
        // rejected before any checks.
        if (isInsertedComponent && reviewType != ReviewType.INSERTED_COMPONENT) {
            function(ReviewStatus.INVALID_REQUEST)
            return
        }

        val status = canShowPlayServicePrompt(
            reviewType,
            true,
            isPreQualificationCheckOnly,
        )

        // Only real, successful requests record a trigger time; pre-qualification checks leave the
        // interval state untouched.
        if (!isPreQualificationCheckOnly && status == ReviewStatus.SUCCESS) {
            ReviewStateHolder.recordTrigger(reviewType)
        }

        function(status)
        InAppReviewTracker.trackResult(sessionId, reviewType, status, isPreQualificationCheckOnly)
    }

    override fun resetReviewState() {
        // Resetting quota and timestamps is limited to non-public builds.
        if (!BuildConfig2.FOR_PUBLIC) {
            ReviewStateHolder.sessionReviewCount = 0
            ReviewStateHolder.triggerStore.value.run {
                lastTriggerType1.value = 0
                lastTriggerType2.value = 0
                lastTriggerType3.value = 0
            }
        }
    }

    override fun launchGooglePlayApi(
        activity: Activity,
        sessionId: String?,
        dismissCallback: (ReviewStatus) -> Unit
    ) {
        val triggerId = ReviewType.NATIVE_GOOGLE_PLAY_API

        // The check runs with internet required and no forcing, so the Play flow starts only when
        // quota, interval and network all pass.
        canShowPlayServicePrompt(triggerId, true, false).let { status ->
            if (status != ReviewStatus.SUCCESS) {
                dismissCallback(status)

                InAppReviewTracker.trackResult(
                    sessionId = sessionId,
                    triggerId = triggerId,
                    status = status,
                    posted = false
                )
                return
            }
        }

        // Only a weak reference is handed to the async listener so the activity can be collected
        // if it finishes before the flow completes.
        val ref = WeakReference(activity)
        playCoreManager.value.requestReviewFlow()
            .addOnCompleteListener(
                InAppReviewCompleteListener(
                    ref = ref,
                    inAppReviewAddon = this,
                    sessionId = sessionId,
                    dismissCallback = dismissCallback
                )
            )
    }

    fun canShowPlayServicePrompt(
        reviewType: ReviewType,
        checkInternet: Boolean,
        isPreQualificationCheckOnly: Boolean,
    ): ReviewStatus {
        // Pre-qualification checks for non-Play types skip the session quota and interval checks;
        // the Play API is never forced because its quota is enforced externally.
        val isForceShown =
            isPreQualificationCheckOnly && reviewType != ReviewType.NATIVE_GOOGLE_PLAY_API

        if (reviewType == ReviewType.UNKNOWN)
            return ReviewStatus.INVALID_REQUEST

        //check for session quota
        if (!isForceShown && ReviewStateHolder.sessionReviewCount >= ReviewStateHolder.config.value.maxReviewsPerSession)
            return ReviewStatus.SESSION_QUOTA_EXCEEDED

        //check for display interval
        if (!isForceShown) {
            val currentTime = System.currentTimeMillis()

            val lastTimestamp = with (ReviewStateHolder.triggerStore.value){
                when (reviewType) {
                    ReviewType.RN_POPUP -> lastTriggerType1.value
                    ReviewType.INSERTED_COMPONENT -> lastTriggerType2.value
                    ReviewType.NATIVE_GOOGLE_PLAY_API -> lastTriggerType3.value
                    ReviewType.UNKNOWN -> 0L
                }
            }

            // With a stored 0, diff is the full epoch time, far above any realistic interval.
            val diff = currentTime - lastTimestamp

            val interval = when (reviewType) {
                // Days are multiplied out in Long because of the trailing 1000L; for example, 30
                // days gives 2,592,000,000 ms, which would overflow Int.
                ReviewType.RN_POPUP -> ReviewStateHolder.config.value.rnPopupIntervalDays * 24 * 60 * 60 * 1000L
                ReviewType.INSERTED_COMPONENT -> ReviewStateHolder.config.value.insertedComponentIntervalDays * 24 * 60 * 60 * 1000L
                ReviewType.NATIVE_GOOGLE_PLAY_API -> ReviewStateHolder.config.value.googlePlayIntervalDays * 24 * 60 * 60 * 1000L
                // UNKNOWN already returned above; MAX_VALUE keeps the when exhaustive and would
                // always block.
                ReviewType.UNKNOWN -> Long.MAX_VALUE
            }

            // Equality counts as still inside the interval, so a prompt needs strictly more than
            // the configured time to pass.
            if (diff <= interval)
                return ReviewStatus.RATING_DISPLAY_INTERVAL
        }

        if (checkInternet) {
            // A failing or mismatched system-service lookup is treated as no connectivity instead
            // of throwing.
            val cm = kotlin.runCatching {
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            }.getOrNull()
            val aNetInfo = if (cm == null) {
                null
            } else if (BinderHookGate.isEnabled()) {
                // Query through the binder proxy when binder hooking is enabled
                BinderNetworkProxy.getInstance().getActiveNetworkInfo(cm)
            } else {
                cm.activeNetworkInfo
            }
            // A null network info and a disconnected network both report INTERNET_UNAVAILABLE.
            if (aNetInfo?.isConnected != true) {
                return ReviewStatus.INTERNET_UNAVAILABLE
            }
        }

        return ReviewStatus.SUCCESS
    }

    private fun buildPopup(
        activity: Activity,
        reviewType: ReviewType,
        sessionId: String?,
        dismissCallback: (ReviewStatus) -> Unit
    ) {
        // Versions are compared part by part as numbers, so for example "5.100.0" sorts above "5.71.0".
        if (compareVersions(versionProvider(), "5.71.0") < 0) {
            dismissCallback(ReviewStatus.BRIDGE_CALL_ERROR)
        } else {
            buildReviewPrompt(
                reviewType = reviewType,
                sessionId = sessionId,
                isInsertedComponent = false,
                isPreQualificationCheckOnly = false,
                function = InAppReviewAddonCallback(
                    this,
                    activity,
                    dismissCallback,
                    sessionId
                )
            )
        }
    }

    private fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        val pb = b.split('.').map { it.takeWhile(Char::isDigit).toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val d = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (d != 0) return d
        }
        return 0
    }

}
