/*
 * Exposes one shared instance whose nested Tracker turns a server tracking object into a home
 * event.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.google.gson.JsonObject
import org.json.JSONObject

/** The home page's tracker of the tracking data that the server gives with a component ("ubt"). */
class NativeHomeTracker {
    @JvmField
    val tracker = Tracker()

    class Tracker {
        /**
         * Logs the event the server's tracking data describes ("operation", "page_type",
         * "page_section", "target_type", "data"); none is logged for no data.
         */
        fun trackUbt(ubt: JSONObject?) {
            ubt ?: return
            // Data that cannot be parsed becomes null, and the event is still logged.
            val data = runCatching {
                GsonProvider.getGson().fromJson(ubt.optJSONObject("data")?.toString() ?: "{}", JsonObject::class.java)
            }.getOrNull()
            // The keys here are snake_case. The operation defaults to "click" and the page type to
            // "home" only when the key is missing.
            trackHomeEvent(ubt.optString("operation", "click"), ubt.optString("target_type").ifEmpty { null },
                ubt.optString("page_section").ifEmpty { null }, ubt.optString("page_type", "home"), data)
        }
    }

    companion object {
        /**
         * A single shared instance, which Java code reads as a static field.
         */
        @JvmField
        val instance = NativeHomeTracker()
    }
}
