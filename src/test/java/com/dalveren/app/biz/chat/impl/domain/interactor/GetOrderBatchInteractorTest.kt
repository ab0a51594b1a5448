/*
 * Checks fetchOrdersByShop. Each order is fetched through the seller view when its shop is the
 * user's own shop 7, and through the buyer view otherwise. The answer is stored in the chat
 * database and an update is posted on the UI bus. A ChatSyncState passed in remembers which orders
 * this session already fetched, so a second call with the same list sends nothing. One handler
 * records the key and event type for both update keys and is unregistered at the end.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor

import com.dalveren.app.StubServer
import com.dalveren.app.biz.chat.impl.data.store.order.OrderStore
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.app.biz.chat.impl.eventbus.ChatEventBus
import com.dalveren.app.infra.AppConfig
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventHandler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Orders in chat fetched through the chat component's interactor, stored in its database, posted on the UI bus. */
@RunWith(RobolectricTestRunner::class)
class GetOrderBatchInteractorTest {
    private val liveBaseUrl = AppConfig.baseUrl

    @After
    fun restore() {
        AppConfig.baseUrl = liveBaseUrl
    }

    @Test
    fun ownShopOrdersGoToTheSellerViewOthersToTheBuyerViewEachOnceASession() {
        StubServer().use { server ->
            AppConfig.baseUrl = server.url()
            val component = ChatComponentHolder.chatComponent2 as ChatComponent2
            // Makes shop 7 the user's own shop, which sends order 1 to the seller view and order 2
            // (shop 8) to the buyer view.
            component.userInfo().shopId = 7
            val posted = mutableListOf<String>()
            // Records "key:type" strings, where the type is the value 3 passed to
            // fetchOrdersByShop below.
            val handler = EventHandler { posted += "${it.key}:${(it.data as ChatEventBus.Event).type}" }
            EventBus.register("SELLER_ORDER_UPDATE", handler, EventBus.BusType.UI_BUS)
            EventBus.register("BUYER_ORDER_UPDATE", handler, EventBus.BusType.UI_BUS)
            // One body answers every request; its shop_status entry marks order 1 as having a
            // pending return.
            server.body = """{"error":0,"data":{"orders":[{"orderid":1,"shopid":7,"userid":9,"translated_order_title":"t"}],
                "shop_status":[{"order_id":"1","has_pending_return":true}]}}"""
            val session = ChatSyncState()
            val orders = listOf(
                GetOrderBatchInteractor.ShopOrderToFetch(7, 1),
                GetOrderBatchInteractor.ShopOrderToFetch(8, 2)
            )

            component.getOrderBatchInteractor().fetchOrdersByShop(orders, 3, session, null)

            // The first request goes to the seller view path and the third to the buyer view path;
            // the first call makes four requests in all.
            assertTrue(server.requests[0].endsWith("get_orders_by_ids_for_seller_view"))
            assertTrue(server.requests[2].endsWith("get_orders_by_ids_for_buyer_view"))
            // Not for a managed shop: both runs post the buyer-side update.
            assertEquals(listOf("BUYER_ORDER_UPDATE:3", "BUYER_ORDER_UPDATE:3"), posted)
            // Reading through a new OrderStore on the same DAO manager shows that order 1 was
            // written to the database, not only posted.
            val stored = OrderStore(component.daoManager()).getOrderDetail(1)!!
            assertEquals(listOf(7L, 9L), listOf(stored.shopId, stored.userId))
            assertTrue(stored.hasPendingReturn())

            // The session has both orders already: nothing is asked again.
            component.getOrderBatchInteractor().fetchOrdersByShop(orders, 3, session, null)
            // Still four, so the second call with the same session made no request.
            assertEquals(4, server.requests.size)
            EventBus.unregister("SELLER_ORDER_UPDATE", handler, EventBus.BusType.UI_BUS)
            EventBus.unregister("BUYER_ORDER_UPDATE", handler, EventBus.BusType.UI_BUS)
        }
    }
}
