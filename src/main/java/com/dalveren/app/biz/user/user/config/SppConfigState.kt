/*
 * Exposes one user toggle's on state.
 */
package com.dalveren.app.biz.user.user.config

import com.dalveren.app.biz.user.util.toggle.user.UserToggle

/** A remote switch of the user part's security features, on while its toggle is. */
class SppConfigState(private val toggle: UserToggle) {
    /**
     * Asks the toggle on every call, so a later toggle change shows at once.
     */
    fun isEnabled(): Boolean = toggle.isEnabled()
}
