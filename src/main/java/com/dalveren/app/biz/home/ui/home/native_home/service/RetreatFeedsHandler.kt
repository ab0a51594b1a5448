package com.dalveren.app.biz.home.ui.home.native_home.service

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.home.ui.home.native_home.cell.virtualview.DailyDiscoveryCell
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig
import com.dalveren.app.biz.home.ui.home.native_home.utils.daily_discovery.DailyDiscoveryTracker
import com.dalveren.sdk.ShopeeSdk
import okhttp3.ResponseBody
import org.json.JSONObject

/**
 * Handles the retreat feeds response, tagging each feed with the item id that triggered it.
 */
class RetreatFeedsHandler(private val contextItemId: Long) : (ResponseBody?) -> Unit {

    override fun invoke(responseBody: ResponseBody?) {
        if (responseBody != null) {
            val jsonObject: JSONObject
            try {
                jsonObject = JSONObject(responseBody.string())
            } catch (e: Exception) {
                AppLogger.error("fetchRetreatApi issue $e")
                return
            }
            // optString gives "null" for a JSON null, so this branch runs only when "error" is
            // explicitly null.
            if (jsonObject.optString("error") == "null") {
                var dataObject = jsonObject.optJSONObject("data")
                if (dataObject == null) {
                    dataObject = JSONObject()
                }

                val feedsArray = dataObject.optJSONArray("feeds")
                // No feeds ends the retreat: a pending trigger event is sent once, and all retreat
                // position state is reset.
                if (feedsArray == null) {
                    val triggerEvent = DailyDiscoveryTracker.retreatTriggerEvent
                    if (triggerEvent != null) {
                        ShopeeSdk.getInstance().sendEvent("RETREAT_TRIGGER_EVENT", triggerEvent)
                        DailyDiscoveryTracker.retreatTriggerEvent = null
                    }
                    RetreatPositionTracker.tracker.clear()
                    RetreatPositionTracker.isRetreating = false
                    DailyDiscoveryCell.retreatLocation = -1
                    DailyDiscoveryCell.retreatTabPos = -1
                    return
                }

                // Each feed keeps its payload under the key named by its own "type".
                for (i in 0 until feedsArray.length()) {
                    val feedItem = feedsArray.optJSONObject(i)
                    if (feedItem != null) {
                        val type = feedItem.optString("type")
                        if (!type.isNullOrEmpty()) {
                            val feedData = feedItem.optJSONObject(type)
                            if (feedData != null) {
                                feedData.put("context_item_id", contextItemId)
                            }
                        }
                    }
                }

                DailyDiscoveryConfig.registerTabs(TabsCallback(dataObject, 0))
            }
        }
    }
}
