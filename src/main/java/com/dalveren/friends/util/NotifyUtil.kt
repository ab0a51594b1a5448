package com.dalveren.friends.util

import com.google.gson.JsonObject
import com.dalveren.friends.bizcommon.logger.Logger
import com.dalveren.friends.bizcommon.rn.notify.RnNotifier

object NotifyUtil {
    const val TAG = "NotifyUtil"

    var DID_RECEIVE_FRIEND_STATUS_UPDATE = "didReceiveFriendStatusUpdate"

    /**
     * Wraps the event as {"type": eventType, "data": eventData} and sends it to React Native under
     * the single event name "didReceiveAppEvent".
     */
    fun notifyRNAppEvent(eventType: String?, eventData: String?) {
        val rnNotifier = RnNotifier()
        val jsonObject = JsonObject()
        Logger.log(TAG, "didReceiveAppEvent eventType:$eventType and eventData:$eventData")
        jsonObject.addProperty("type", eventType)
        jsonObject.addProperty("data", eventData)
        rnNotifier.notify("didReceiveAppEvent", jsonObject.toString())
    }
}
