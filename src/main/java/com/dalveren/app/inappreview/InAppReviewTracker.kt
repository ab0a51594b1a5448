/*
 * Reports each review request's outcome as one info log line. For example, a request with no
 * session gives "session=null type=… status=… posted=false".
 */
package com.dalveren.app.inappreview

import android.util.Log
import com.dalveren.addon.inappreview.proto.ReviewStatus
import com.dalveren.addon.inappreview.proto.ReviewType

/** Records the result of each review request: its session, type, status and whether it was posted. */
object InAppReviewTracker {
    @JvmStatic
    fun trackResult(sessionId: String?, triggerId: ReviewType, status: ReviewStatus, posted: Boolean) {
        Log.i("InAppReview", "session=$sessionId type=$triggerId status=$status posted=$posted")
    }
}
