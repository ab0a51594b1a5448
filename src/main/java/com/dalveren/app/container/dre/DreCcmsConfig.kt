/*
 * A thin read-through: the elvis turns a null from the manager into an empty string, so callers
 * never see null.
 */
package com.dalveren.app.container.dre

import com.dalveren.app.remoteconfig.util.CcmsConfigManager

/** The DRE container's CCMS settings (module shopee_dre-android), read as text; empty when unset. */
object DreCcmsConfig {
    fun ccmsConfig(key: String): String =
        CcmsConfigManager.getInstance().getStringConfig("shopee_dre-android", key, "") ?: ""
}
