/*
 * Writes data bridge keys through the updaters the RN init service provides and reads keys back
 * through DataBridgePrecacheHandler. The checks show that noti's keys answer with values built
 * from the ringtone store and the written overrides.
 */
package com.dalveren.app.biz.noti.impl.react.databridge

import com.dalveren.addon.databridge.proto.DataBridgeMessage
import com.dalveren.app.biz.noti.api.tracking.pushnotification.ShopeeNotificationSound
import com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DataBridgePrecacheHandler
import com.dalveren.app.container.rn.api.RNInitService
import com.dalveren.core.servicerouter.ServiceRouter
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The part's data bridge keys, among the React init service's providers and updaters. */
@RunWith(RobolectricTestRunner::class)
class NotiDataBridgeTest {

    /**
     * Picks the first updater that accepts the key; first throws if none does.
     */
    private fun write(key: String, data: String) =
        ServiceRouter.get(RNInitService::class.java)!!.provideDataBridgeUpdaters().first { it.accept(key) }.update(data)

    private fun read(key: String): String? {
        var answer: String? = null
        // The answer is read right after precache returns, so the helper gives null unless the
        // callback ran before then.
        DataBridgePrecacheHandler().precache(DataBridgeMessage().apply { this.key = key }) { answer = it }
        return answer
    }

    @Test
    fun pagesReadTheRingtoneDetailsAndUnreadCountsThatTheyWrite() {
        NotiServiceRegistry.get().ringtoneConfigStore().apply {
            saveSounds(listOf(ShopeeNotificationSound("chime")))
            lastUpdateTime = 1700000000
        }
        write("notificationRingtoneToggle_1", "false")
        write("totalUnreadCountOverrides", """{"1": 2, "4": 3}""")

        // The values are compared as parsed JSON so field order does not matter; enabled is false
        // from the toggle written for type 1.
        assertEquals(
            JsonParser.parseString("""{"type":1,"sounds":["chime"],"lastUpdateTime":1700000000,"enabled":false}"""),
            JsonParser.parseString(read("notificationRingtoneDetails_1")),
        )
        // The overrides 2 and 3 add up to a count of 5.
        assertEquals("""{"count":5}""", read("arUnreadCount"))
        // A key noti does not provide reads as null.
        assertEquals(null, read("cartCount"))
    }
}
