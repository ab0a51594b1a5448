package com.dalveren.app.biz.noti.impl.notification

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationChannelCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dalveren.app.biz.noti.api.data.store.noti.ringtone.NotiSettings
import com.dalveren.app.biz.noti.api.service.NotiNotificationCenter
import com.dalveren.noti.api.data.NotiUserType
import com.dalveren.noti.api.data.NotificationData
import com.dalveren.vn.R

/**
 * Shows the part's system notifications on its one channel, each under its push type as the
 * notification id, when the user's notifications are on. The tree gives no channel id, group key or
 * tag: the ones here are chosen (named in the README). A [NotificationData] carries only a title, so
 * the texts the center reports besides the last shown title are empty.
 */
class NotiNotificationCenterImpl(
    private val context: Context,
    private val notiSettings: NotiSettings,
) : NotiNotificationCenter {

    @Volatile
    private var lastShown: NotificationData? = null

    override fun initialize(context: Context) {
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannelCompat.Builder(channelId, NotificationManagerCompat.IMPORTANCE_DEFAULT)
                .setName(channelName)
                .build(),
        )
    }

    override fun getTitle(): String = lastShown?.title.orEmpty()

    override fun getLabel(): String = ""

    override fun getSummary(): String = ""

    override fun getIconUrl(): String = ""

    override fun getSoundKey(): String = notiSettings.getSoundKeyFor(NotiUserType.Buyer)

    override fun getChannelId(): String = CHANNEL_ID

    override fun getChannelName(): String = context.getString(R.string.noti_push_channel_name)

    override fun getContentText(): String = ""

    override fun getGroupKey(): String = GROUP_KEY

    override fun getTag(): String = TAG

    override fun getActionUrl(): String = ""

    override fun getDeepLink(): String = ""

    override fun shouldShow(notification: NotificationData?): Boolean =
        notification != null && notiSettings.isNotiEnabled()

    @SuppressLint("MissingPermission")
    override fun showNotification(notification: NotificationData) {
        val built = NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.ic_noti_folder_default)
            .setContentTitle(notification.title)
            .setGroup(groupKey)
            .setAutoCancel(true)
            .build()
        NotificationManagerCompat.from(context).notify(tag, notification.pnType, built)
        lastShown = notification
    }

    override fun buildIntent(actionUrl: String): Intent =
        Intent(Intent.ACTION_VIEW, Uri.parse(actionUrl)).setPackage(context.packageName)

    override fun cancelNotification(notification: NotificationData?) {
        if (notification != null) {
            NotificationManagerCompat.from(context).cancel(tag, notification.pnType)
        }
    }

    override fun clearAll(context: Context) {
        NotificationManagerCompat.from(context).cancelAll()
        lastShown = null
    }

    companion object {
        const val CHANNEL_ID = "noti_push"
        const val GROUP_KEY = "noti_push_group"
        const val TAG = "noti_push"
    }
}
