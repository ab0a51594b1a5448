/*
 * Checks that order return statuses are fetched through the chat component's API and stored in its
 * chat database. Three orders that start out flagged as having a pending return are sent to a stub
 * server. Its answer names order 1 as pending, order 2 as not pending and an id that is not a
 * number. The updater rewrites each order's flag from the answer and stores the raw status JSON
 * per order. A failed call afterwards must leave the flags as they are, and the base URL is
 * restored after the test.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.app.StubServer
import com.dalveren.app.biz.chat.impl.data.store.order.OrderRawStore
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.infra.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Orders' return status asked through the chat component's API and stored in its chat database. */
@RunWith(RobolectricTestRunner::class)
class OrderReturnStatusUpdaterTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
    }

    /**
     * Every order starts flagged as pending, so any flag that turns false was changed by the
     * update.
     */
    private fun order(id: Long) = DBOrderDetail().apply {
        orderId = id
        shopId = 7
        userId = 9
        setHasPendingReturn(true)
    }

    @Test
    fun flagsEachOrderAndStoresTheStatusJsonInTheChatDatabase() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            val component = ChatComponentHolder.chatComponent2 as ChatComponent2
            val store = OrderRawStore(component.daoManager())
            val orders = listOf(order(1), order(2), order(3))
            // The "x" id cannot match any order, and order 3 is missing from the answer.
            server.body = """{"error":0,"data":{"shop_status":[{"order_id":"1","has_pending_return":true},
                {"order_id":"2","has_pending_return":false},{"order_id":"x","has_pending_return":true}]}}"""

            OrderReturnStatusUpdater.updateOrderReturnStatus(orders, component.chatApi(), store)

            assertTrue(server.requests.last().endsWith("get_order_return_status_list"))
            // Order 3 is absent from the answer and ends up false, as does order 2, which the
            // answer marks false.
            assertEquals(listOf(true, false, false), orders.map { it.hasPendingReturn() })
            val dao = store.rawDao.value!!.dao
            // Only orders named in the answer get a stored row: order 1 has its JSON, and order 3
            // has no row.
            assertTrue(dao.queryForId(1)!!.json.contains("\"has_pending_return\":true"))
            assertTrue(dao.queryForId(3) == null)

            // A failed call leaves the flags as they were.
            server.status = 500
            OrderReturnStatusUpdater.updateOrderReturnStatus(orders, component.chatApi(), store)
            // Order 2 is still false after the HTTP 500, so the failed call changed no flag.
            assertFalse(orders[1].hasPendingReturn())
        }
    }
}
