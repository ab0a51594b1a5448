/*
 * Logs one login page's clicks, impressions and referrer. Each instance gets its own random
 * session id, which is attached to every click and referrer line. biTracker adapts BiTracker calls
 * onto the same log. The login method is read live from LoginSdk.
 */
package com.dalveren.app.biz.user.ui.auth2.tracking.login

import com.dalveren.app.biz.user.ui.auth2.flow.tracking.AuthTracker
import com.dalveren.app.biz.user.ui.auth2.landing.block.LoginSdk
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginTrackingInfo
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker
import com.dalveren.app.infra.tms.tracking.trackingv3.model.Info
import com.google.gson.JsonObject
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import java.util.UUID

/** The tracking of one login page visit: its clicks and referrer, under one session id. */
open class LoginTrackingSession(val pageType: String) : AuthTracker {
    /**
     * A new random UUID per instance, so each page session is told apart in the logs.
     */
    private val sessionId = UUID.randomUUID().toString()
    /**
     * Set by the caller; until then, clicks log "from=null".
     */
    var fromSource: String? = null
    /**
     * A separate holder whose fields are not filled from sessionId or fromSource here.
     */
    val trackingInfo = LoginTrackingInfo()
    private val tracker = BindPhoneTracker.createTracker("login_tracking", false)

    fun getSessionId(): String = sessionId

    /**
     * For example, clicking "google" on "login" logs "login click google session=<id> from=null".
     */
    override fun trackClick(target: String) = tracker.info("$pageType click $target session=$sessionId from=$fromSource")

    /**
     * Same as trackClick; the method name is the click target.
     */
    fun trackLoginClick(method: String) = trackClick(method)

    @JvmOverloads
    fun trackEvent(target: String = pageType) = trackClick(target)

    /** The login method the page logs in with. */
    fun getLoginMethod(): String = LoginSdk.instance.loginMethod ?: "password"

    /** The page's click and impression tracker: it logs each record under the session. */
    @JvmField
    val biTracker: BiTracker = object : BiTracker {
        // Only the number of viewed objects is logged.
        override fun trackImpression(infoBuilder: Info.InfoBuilder, viewedObjects: List<JsonObject>) =
            tracker.info("$pageType impression ${viewedObjects.size}")

        // Here pageType is the parameter, which shadows the session's, so the caller's page name
        // is logged.
        override fun trackClick(targetType: String, pageSection: String?, pageType: String, data: JsonObject?) =
            tracker.info("$pageType click $targetType $pageSection $data")
    }

    fun trackReferrer(referrer: String?) = tracker.info("$pageType referrer=$referrer session=$sessionId")
}
