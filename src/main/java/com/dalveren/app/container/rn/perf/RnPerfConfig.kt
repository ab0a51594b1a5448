/*
 * Every flag read fetches the stored shp_perf text and parses it again; any exception, from the
 * store or from the JSON, becomes false.
 */
package com.dalveren.app.container.rn.perf

import com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.google.gson.JsonParser

/**
 * The React pages' prefetch switches, read from the performance config ("shp_perf", a JSON object
 * that the launch copies from the remote config into ApmConfigStore): native prefetch
 * "na_prefetch", React Native prefetch "rn_prefetch"; a missing or unreadable value is off.
 */
object RnPerfConfig {
    @JvmStatic
    fun isNaPrefetch(): Boolean = flag("na_prefetch")

    @JvmStatic
    fun isRnPrefetchEnabled(): Boolean = flag("rn_prefetch")

    @JvmStatic
    fun flag(key: String): Boolean = runCatching {
        val text = ApmConfigStore.getInstance(AppContextHolder.getInstance().context).getString("shp_perf", "")
        // Text that is not a JSON object throws at asJsonObject and so ends as false.
        val json = JsonParser.parseString(text).asJsonObject
        // A missing key gives false; {"na_prefetch": true} gives true for na_prefetch; a
        // non-boolean value such as an object throws and gives false.
        json.has(key) && json.get(key).asBoolean
    }.getOrDefault(false)
}
