/*
 * A page supplies its page type, entry point, tracking data and tracking info. Only getFromSource
 * has a body: it reads the source from the tracking data's nav param and returns null when the
 * param is absent.
 */
package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.dalveren.app.biz.user.ui.auth2.tracking.LoginTrackingInfo

/** A page of an auth flow as tracking sees it. */
interface FlowTrackingProvider {
    fun getPageType(): String

    fun getEntryPoint(): String

    fun getPageTrackParam(): FlowTrackingData

    fun getTrackingInfo(): LoginTrackingInfo

    /** Where the page was opened from: its navigation param's source. */
    fun getFromSource(): String? = getPageTrackParam().loginNavParam?.fromSource
}
