/*
 * Claims only the exact key locale. get reads Locale.getDefault() on every call, so a change to
 * the default locale shows in the next answer; no value is cached.
 */
package com.dalveren.app.container.rn.react.modules.app.data

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.google.gson.JsonObject
import java.util.Locale

/**
 * Answers the "locale" data key: the device's language and country.
 */
class LocaleDataProvider : DataBridgeProvider {
    override fun accept(key: String?): Boolean = "locale" == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        val locale = Locale.getDefault()
        addProperty("language", locale.language)
        addProperty("country", locale.country)
    }
}
