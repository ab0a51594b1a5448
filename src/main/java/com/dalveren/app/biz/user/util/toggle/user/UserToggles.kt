/*
 * Each returned toggle keeps its key and default and asks the feature toggle manager again on
 * every isEnabled call, so later config changes show through.
 */
package com.dalveren.app.biz.user.util.toggle.user

import com.dalveren.app.remoteconfig.util.FeatureToggleManager

/**
 * The user part's toggles, read from the app's feature toggles.
 */
object UserToggles {
    /** The toggle of that key; [default] while the feature toggles do not name it. */
    @JvmStatic
    fun getToggle(key: String, default: Boolean): UserToggle = object : UserToggle {
        override fun isEnabled() = FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(key, default)
    }
}
