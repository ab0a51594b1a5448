package com.dalveren.app.biz.user.user.config

import com.dalveren.app.biz.user.util.toggle.user.UserToggles

/** The user part's feature switches, off until the feature toggles turn them on. */
object ToggleConfig {
    @JvmStatic
    fun isBindPhoneOnSignUpEnabled(): Boolean = UserToggles.getToggle("bind_phone_on_sign_up", false).isEnabled()
}
