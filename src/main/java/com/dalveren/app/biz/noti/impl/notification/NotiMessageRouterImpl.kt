package com.dalveren.app.biz.noti.impl.notification

import android.content.Context
import android.content.Intent
import com.dalveren.app.biz.noti.api.service.NotiMessageRouter
import com.dalveren.app.biz.noti.api.service.NotiNotificationCenter
import com.dalveren.app.infra.tms.tracking.trackingv3.BiTracker
import com.dalveren.noti.api.data.NotificationData
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * Routes the part's messages: a push message (its fields as [NotificationData] names them) goes to
 * the notification center, which shows it when it should; an intent is opened as a new task.
 */
class NotiMessageRouterImpl(
    private val context: Context,
    private val notificationCenter: NotiNotificationCenter,
) : NotiMessageRouter {

    override fun handleMessage(message: JsonObject) {
        val notification = Gson().fromJson(message, NotificationData::class.java)
        if (notificationCenter.shouldShow(notification)) {
            notificationCenter.showNotification(notification)
        }
    }

    override fun routeIntent(intent: Intent, biTracker: BiTracker?, tag: String?) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
