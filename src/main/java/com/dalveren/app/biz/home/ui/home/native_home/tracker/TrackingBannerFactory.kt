/*
 * Wraps a banner ad's data with its trace id and reports its operations as home events. The
 * operation's name is the lower-cased name of the enum entry whose value matches. The object also
 * offers a shared IO scope for launching these suspend reports.
 */
package com.dalveren.app.biz.home.ui.home.native_home.tracker

import com.dalveren.app.infra.GsonProvider
import com.dalveren.protocol.ads.action.TrackingOperationType
import com.google.gson.JsonObject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.json.JSONObject

/** Makes the ads tracking banner of a clicked banner ad; its operations are reported on [scope]. */
object TrackingBannerFactory {
    /**
     * SupervisorJob keeps one failing report from cancelling the others.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun createBanner(traceId: String?, adsData: JSONObject): TrackingBanner = TrackingBanner(traceId, adsData)

    /** A banner ad's ads data, tied by [traceId] to the view's UBT click. */
    class TrackingBanner(val traceId: String?, val adsData: JSONObject) {
        /**
         * Logs the operation ([operationType], a [TrackingOperationType] value, by its name) of the
         * banner ad: the ads data with its "unique_id" and "operation_type".
         */
        suspend fun trackOperation(operationType: Int, pageType: String, pageSection: String) {
            // A value with no matching entry is logged as its digits; for example, 7 gives "7".
            val operation = TrackingOperationType.values().firstOrNull { it.value == operationType }
                ?.name?.lowercase() ?: operationType.toString()
            // A text copy keeps adsData unchanged; a null traceId makes put drop "unique_id".
            val data = JSONObject(adsData.toString())
                .put("unique_id", traceId)
                .put("operation_type", operationType)
            trackHomeEvent(
                operation,
                adsData.optString("ads_type", "banner"),
                pageSection.ifEmpty { null },
                pageType.ifEmpty { "home" },
                GsonProvider.getGson().fromJson(data.toString(), JsonObject::class.java),
            )
        }
    }
}
