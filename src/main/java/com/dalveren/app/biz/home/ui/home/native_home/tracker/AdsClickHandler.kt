/*
 * Parses an ads click string and logs it as a home click event.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.google.gson.JsonObject

/** The click of an item ad on the home page: its ads click data goes to the app's tracking. */
object AdsClickHandler {
    /** Logs [adsClick] (the ads click JSON: items, live streams, videos or banner) as a click; none for no data. */
    fun handleClick(adsClick: String) {
        if (adsClick.isEmpty()) return
        // Malformed JSON or a null parse result drops the click instead of throwing.
        val data = runCatching { GsonProvider.getGson().fromJson(adsClick, JsonObject::class.java) }.getOrNull() ?: return
        trackHomeEvent("click", "ads_click", null, "home", data)
    }
}
