package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.impl.DataBridgeUpdater
import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry

/**
 * Takes the pages' "notificationRingtoneToggle_<type>" key (chosen after the class name: the tree
 * names no key) for one ringtone type: "true" or "false", kept in the ringtone config store.
 */
class NotificationRingtoneToggleUpdater(private val type: Int) : DataBridgeUpdater {
    override fun accept(key: String?): Boolean = KEY_PREFIX + type == key

    override fun update(data: String?) {
        NotiServiceRegistry.get().ringtoneConfigStore().setRingtoneOn(type, "true" == data)
    }

    companion object {
        const val KEY_PREFIX = "notificationRingtoneToggle_"
    }
}
