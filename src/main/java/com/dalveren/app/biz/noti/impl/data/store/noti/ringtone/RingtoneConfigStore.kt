package com.dalveren.app.biz.noti.impl.data.store.noti.ringtone

import android.content.Context
import com.dalveren.app.biz.noti.api.data.store.noti.NotificationSettingStore
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.RingtoneStore
import com.dalveren.app.biz.noti.api.tracking.pushnotification.ShopeeNotificationSound
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * The ringtone list fetched for the app, with the time of its last update in seconds, and the
 * in-app sound setting and each ringtone type's toggle, kept in the app's preferences.
 */
class RingtoneConfigStore(context: Context) : RingtoneStore, NotificationSettingStore {

    private val prefs = context.getSharedPreferences("noti_ringtone_config", Context.MODE_PRIVATE)
    private val gson = Gson()

    override fun loadSounds(bool: Boolean?): List<ShopeeNotificationSound> = allSounds

    override fun saveSounds(list: List<ShopeeNotificationSound>) {
        prefs.edit().putString(KEY_SOUNDS, gson.toJson(list)).apply()
    }

    override fun findSoundById(str: String?): ShopeeNotificationSound? = allSounds.firstOrNull { it.id == str }

    override fun setLastUpdateTime(lastTime: Int) {
        prefs.edit().putInt(KEY_LAST_UPDATE, lastTime).apply()
    }

    override fun getLastUpdateTime(): Int = prefs.getInt(KEY_LAST_UPDATE, 0)

    override fun getAllSounds(): List<ShopeeNotificationSound> {
        val json = prefs.getString(KEY_SOUNDS, null) ?: return emptyList()
        return gson.fromJson(json, object : TypeToken<List<ShopeeNotificationSound>>() {}.type)
    }

    override fun isInAppSoundEnabled(): Boolean = prefs.getBoolean(KEY_IN_APP_SOUND, true)

    /** Whether the ringtone of one ringtone type is on (on until a page turns it off). */
    fun isRingtoneOn(type: Int): Boolean = prefs.getBoolean(KEY_RINGTONE_ON + type, true)

    fun setRingtoneOn(type: Int, on: Boolean) {
        prefs.edit().putBoolean(KEY_RINGTONE_ON + type, on).apply()
    }

    private companion object {
        const val KEY_SOUNDS = "sounds"
        const val KEY_LAST_UPDATE = "last_update_time"
        const val KEY_IN_APP_SOUND = "in_app_sound_enabled"
        const val KEY_RINGTONE_ON = "ringtone_on_"
    }
}
