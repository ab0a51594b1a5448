package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeProvider
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore
import com.dalveren.app.biz.noti.impl.data.store.noti.ringtone.RingtoneConfigStore
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Answers the pages' "notificationRingtoneDetails_<type>" key (chosen after the class name: the tree
 * names no key) for one ringtone type: the ringtone list's sound ids, its last update time and
 * whether the type's ringtone is on.
 */
class NotificationRingtoneDetailsProvider(
    private val ringtoneStore: RingtoneStore,
    private val type: Int,
) : DataBridgeProvider {
    override fun accept(key: String?): Boolean = KEY_PREFIX + type == key

    override fun get(from: String?): JsonObject = JsonObject().apply {
        addProperty("type", type)
        add("sounds", JsonArray().apply { ringtoneStore.allSounds.forEach { add(it.id) } })
        addProperty("lastUpdateTime", ringtoneStore.lastUpdateTime)
        (ringtoneStore as? RingtoneConfigStore)?.let { addProperty("enabled", it.isRingtoneOn(type)) }
    }

    companion object {
        const val KEY_PREFIX = "notificationRingtoneDetails_"
    }
}
