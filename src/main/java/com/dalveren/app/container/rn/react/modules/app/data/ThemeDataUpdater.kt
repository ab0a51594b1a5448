/*
 * Keeps the latest string that a page sends under the key theme. Each update replaces the previous
 * value, null included. The volatile field lets other threads read it without locking, while only
 * this class can write it.
 */
package com.dalveren.app.container.rn.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataBridgeUpdater
import com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore
import com.dalveren.app.infra.utils.AppUtils

/**
 * Takes the "theme" data key from pages: the last theme JSON they set is kept.
 */
class ThemeDataUpdater(private val themeStore: ThemeStore, private val appUtils: AppUtils?) : DataBridgeUpdater {
    @Volatile
    var theme: String? = null
        private set

    override fun accept(key: String?): Boolean = "theme" == key

    override fun update(data: String?) {
        theme = data
    }
}
