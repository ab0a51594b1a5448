package com.dalveren.app.biz.noti.impl.data.store.noti.ringtone

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings
import com.dalveren.app.biz.user.api.service.UserServiceProvider
import com.dalveren.noti.api.data.NotiUserType
import com.dalveren.plugins.accountfacade.data.model.UserInfo

/**
 * The user's notification settings: the buyer and seller notification toggles (on until turned
 * off) and sound keys, in the `noti_settings` preferences; notifications as a whole are on when
 * the system lets the app post them. The tree holds no V2 settings or storage, so neither is used.
 */
class UserNotiSettingsStore(private val context: Context) : NotiSettings {

    private val prefs = context.getSharedPreferences("noti_settings", Context.MODE_PRIVATE)

    override fun clearSetting(type: NotiUserType) {
        prefs.edit().remove(toggleKey(type)).remove(soundKey(type)).apply()
    }

    override fun setSoundKeyFor(notiType: NotiUserType, soundKey: String) {
        prefs.edit().putString(soundKey(notiType), soundKey).apply()
    }

    override fun getSoundKeyFor(type: NotiUserType): String = prefs.getString(soundKey(type), "") ?: ""

    override fun isToggleOn(type: NotiUserType): Boolean = prefs.getBoolean(toggleKey(type), true)

    override fun setToggle(type: NotiUserType, enabled: Boolean) {
        prefs.edit().putBoolean(toggleKey(type), enabled).apply()
    }

    override fun isNotiEnabled(): Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()

    override fun getUserInfo(): UserInfo = UserServiceProvider.getProcessLevelUserStatus().userInfo

    override fun isUseSettingsV2(): Boolean = false

    override fun isUseStorageV2(): Boolean = false

    private fun toggleKey(type: NotiUserType) = "toggle_${type.name}"

    private fun soundKey(type: NotiUserType) = "sound_${type.name}"
}
