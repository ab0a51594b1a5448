/*
 * Reads the user part's feature toggles by key, with a default for when the toggle is unknown. The
 * properties read their toggle on every access. bioConfig looks up its toggle once, on first
 * access, and then asks it on each isEnabled.
 */
package com.dalveren.app.biz.user.user.config

import com.dalveren.app.biz.user.util.toggle.user.UserToggles

/** The user part's feature switches, off until the feature toggles turn them on. */
object ToggleConfig {
    /**
     * Off unless the "bind_phone_on_sign_up" toggle is on, since its default is false.
     */
    @JvmStatic
    fun isBindPhoneOnSignUpEnabled(): Boolean = UserToggles.getToggle("bind_phone_on_sign_up", false).isEnabled()

    /** The login pages' own events are tracked. */
    val isLoginPageTrackingEnabled: Boolean get() = UserToggles.getToggle("login_page_tracking", true).isEnabled()

    /** A new account's first login is not tracked as a login. */
    val skipLoginTrackForNewAccount: Boolean get() = UserToggles.getToggle("skip_login_track_for_new_account", false).isEnabled()

    /** The sign-up page offers its biometric switch (key chosen; on while the toggles do not name it). */
    val bioConfig: Lazy<SppConfigState> = lazy { SppConfigState(UserToggles.getToggle("sign_up_biometric_switch", true)) }
}
