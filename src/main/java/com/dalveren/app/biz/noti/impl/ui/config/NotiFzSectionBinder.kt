package com.dalveren.app.biz.noti.impl.ui.config

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import com.google.gson.JsonObject
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.JsonPropertyHelper
import com.dalveren.app.biz.noti.api.service.NotiComponentServiceProvider
import com.dalveren.app.biz.noti.api.service.NotiServiceProvider
import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry
import com.dalveren.app.biz.noti.impl.ui.notification.utils.NotiToggleUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.vn.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Binds the diagnostic step rows and ringtone cache info; refresh() re-reads every value, so call
 * it after any change.
 */
class NotiFzSectionBinder(
    val activity: Activity,
    val rootView: View,
) : RefreshableCard {

    init {
        rootView.findViewById<View>(R.id.noti_fz_clear_ringtone_config_cache).setOnClickListener(
            ClearRingtoneConfigClickListener(this),
        )
    }

    override fun refresh() {
        val toggleValue = NotiServiceProvider.getNotificationSoundService().getFeatureToggleValue()
        // The toggle row has no action, since it shows a remote value only.
        NotiFzStepBinder.INSTANCE.bindStep(
            rootView.findViewById(R.id.noti_fz_step_toggle),
            "Feature toggle",
            toggleValue,
            NotiToggleUtils.isEnabled(toggleValue),
            null,
            true,
        )

        NotiFzStepBinder.INSTANCE.bindStep(
            rootView.findViewById(R.id.noti_fz_step_system),
            "System notifications",
            "App-level permission",
            NotificationManagerCompat.from(activity).areNotificationsEnabled(),
            SystemSettingsAction(this),
            false,
        )

        NotiFzStepBinder.INSTANCE.bindStep(
            rootView.findViewById(R.id.noti_fz_step_in_app),
            "In-app notification sound",
            "Settings > Notification Settings > Push Notifications > Notification Sound",
            NotiComponentServiceProvider.getNotiBizComponent().notificationSettingStore().isInAppSoundEnabled(),
            PushChannelSettingsAction(this),
            false,
        )

        // Stored in seconds
        val lastTs = NotiServiceRegistry.get().ringtoneConfigStore().lastUpdateTime
        // Zero or negative means the cache was cleared, so no date is shown.
        val timeStr = if (lastTs <= 0) {
            "Last update time: cleared · refetches on next app launch"
        } else {
            "Last update time: ${
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss z", Locale.US).format(Date(lastTs * 1000L))
            }"
        }
        rootView.findViewById<TextView>(R.id.noti_fz_ringtone_last_update).text = timeStr
    }

    class SystemSettingsAction(
        private val receiver: NotiFzSectionBinder,
    ) : () -> Unit {
        override fun invoke() {
            receiver.activity.startActivity(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                        .putExtra("android.provider.extra.APP_PACKAGE", receiver.activity.packageName)
                } else {
                    Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", receiver.activity.packageName, null),
                    )
                },
            )
        }
    }

    class PushChannelSettingsAction(
        private val receiver: NotiFzSectionBinder,
    ) : () -> Unit {
        override fun invoke() {
            val json = JsonObject()
            // Builds the arguments the push channel settings page takes, opened as the buyer's
            // channel.
            JsonPropertyHelper.addIdAndName(1, json, "id", "name", "Push Notifications")
            json.addProperty("userType", "buyer")
            ShopeeApplication.get().component.navigator().push(
                receiver.activity,
                NavigationPath.fromPath("rn/@shopee-rn/notification-settings/CHANNEL_SETTINGS"),
                json,
                PushOption.of(1),
            )
        }
    }
}
