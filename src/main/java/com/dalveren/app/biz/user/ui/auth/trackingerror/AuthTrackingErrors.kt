/*
 * A single shared constant names the page that auth error reports are filed under.
 */
package com.dalveren.app.biz.user.ui.auth.trackingerror

/** The auth pages' error reports. */
object AuthTrackingErrors {
    val trackingPage: String = "auth"
}
