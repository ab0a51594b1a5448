/*
 * Answers every tracking query with the same PageTrackingInfo instance, created once when the
 * object is first used.
 */
package com.dalveren.app.ui.proxy

import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingInfo

/** The page tracking of the launcher screen, which has no page of its own. */
object DefaultPageTracking : PageTracking {
    private val info = PageTrackingInfo("")

    override fun getPageTrackingInfo(): PageTrackingInfo = info
}
