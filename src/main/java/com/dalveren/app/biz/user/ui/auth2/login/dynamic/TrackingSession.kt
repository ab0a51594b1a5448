/*
 * Extends LoginTrackingSession with a page section fixed at construction.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic

import com.dalveren.app.biz.user.ui.auth2.tracking.login.LoginTrackingSession
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker

/** The tracking of one dynamic relogin page visit: the login page's session, with the page's section. */
class TrackingSession(pageType: String, private val pageSection: String) : LoginTrackingSession(pageType) {
    /**
     * Exposes the inherited biTracker as a public field for Java callers.
     */
    @JvmField
    val tracker: BiTracker = biTracker

    fun getPageSection(): String = pageSection
}
