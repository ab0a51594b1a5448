/*
 * Writes each report as one warning log line tagged TrackingError, with the fields separated by
 * spaces and a null message left empty.
 */
package com.dalveren.app.infra.tms.tracking.trackingerror

import android.util.Log

/** Reports an error a page met: where (page, scenario, point) and its code. */
object TrackingErrorTracker {
    @JvmStatic
    @JvmOverloads
    fun report(page: String, scenario: Enum<*>, point: Enum<*>, code: Int, message: String? = null) {
        Log.w("TrackingError", "$page $scenario $point $code ${message ?: ""}")
    }
}
