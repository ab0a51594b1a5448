/*
 * Takes the NotiComponent from the service router, sends push JSON through its message router, and
 * reads the posted notifications from the notification manager's shadow. It checks posting under
 * the noti_push tag with pnType as the id, the title the notification center keeps, the drop of
 * messages while notifications are disabled, and clearAll.
 */
package com.dalveren.app.biz.noti.impl.service

import android.app.Notification
import android.app.NotificationManager
import org.robolectric.RuntimeEnvironment
import com.dalveren.app.biz.noti.api.service.NotiComponent
import com.dalveren.core.servicerouter.ServiceRouter
import com.google.gson.JsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The noti component the start registers: a push message routed to the notification center. */
@RunWith(RobolectricTestRunner::class)
class NotiComponentTest {

    private val manager = RuntimeEnvironment.getApplication()
        .getSystemService(NotificationManager::class.java)

    private fun push(title: String, pnType: Int) = JsonObject().apply {
        addProperty("title", title)
        addProperty("pnType", pnType)
    }

    @Test
    fun aPushMessageIsShownOnThePartsChannelOnlyWhileNotificationsAreOn() {
        val component = ServiceRouter.getService(NotiComponent::class.java)!!

        component.messageRouter.handleMessage(push("Your order has shipped", 7))

        // pnType 7 becomes the notification id under the noti_push tag.
        val shown = shadowOf(manager).getNotification("noti_push", 7)
        assertEquals("Your order has shipped", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("noti_push", shown.channelId)
        assertEquals("Your order has shipped", component.notificationCenter.title)

        shadowOf(manager).setNotificationsEnabled(false)
        component.messageRouter.handleMessage(push("Sale", 8))
        // Still one: the Sale message was not posted while notifications were off.
        assertEquals(1, shadowOf(manager).allNotifications.size)

        component.notificationCenter.clearAll(RuntimeEnvironment.getApplication())
        // clearAll through the notification center removes what the router posted.
        assertTrue(shadowOf(manager).allNotifications.isEmpty())
    }
}
