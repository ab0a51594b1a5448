package com.dalveren.app.biz.noti.impl.notification

import com.dalveren.app.biz.noti.api.service.NotiComponent
import com.dalveren.core.servicerouter.ServiceRouter
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson

/**
 * The push service (Firebase messaging's, in the manifest): each push message's data goes, as JSON,
 * to the notification component's message router, which posts its notification.
 */
class NotiMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        ServiceRouter.getService(NotiComponent::class.java)?.messageRouter
            ?.handleMessage(Gson().toJsonTree(message.data).asJsonObject)
    }
}
