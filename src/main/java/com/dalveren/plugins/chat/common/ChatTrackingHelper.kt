package com.dalveren.plugins.chat.common

import com.dalveren.app.commonbiz.baseutils.common.AppContext
import com.dalveren.protocol.shop.chat.genericmsg.ChatCallRecordInfo
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.model.EventDataSource
import com.google.gson.JsonObject

/** The chat cards' tracking: impressions go to the UBT tracker. */
class ChatTrackingHelper private constructor() {
    /** True when the signed-in user placed the recorded call. */
    fun isCallerRecord(info: ChatCallRecordInfo?): Boolean {
        val userId = AppContext.getUserInfoKit().provideUserInfo()?.userId ?: return false
        return info?.caller_id == userId
    }

    fun trackImpression(targetType: String, properties: JsonObject, pageType: String) {
        TrackerFactory.getUbtTracker().trackEvent(
            EventDataSource(
                event = "action_impression",
                operation = "impression",
                page_type = pageType,
                target_type = targetType,
                extraData = properties.entrySet().associate { it.key to it.value.toString() },
            ),
        )
    }

    companion object {
        @JvmField
        val instance = ChatTrackingHelper()
    }
}
