package com.dalveren.app.biz.noti.impl.ui.notification.utils

import com.dalveren.app.remoteconfig.util.FeatureToggleManager

/** The notification part's reads of the app's feature toggles. */
object NotiFeatureToggle {
    /** Whether the toggle [name] is on; off while the feature toggles are not set up. */
    @JvmStatic
    fun isEnabled(name: String): Boolean =
        runCatching { FeatureToggleManager.getInstance().isEnabled(name) }.getOrDefault(false)
}
