package com.dalveren.app.biz.chat.impl.domain.interactor

import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.android.pluginchat.network.http.data.item.PagingParams
import com.dalveren.app.biz.chat.impl.data.store.order.OrderRawStore
import com.dalveren.app.biz.chat.impl.data.store.order.OrderStore
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderJson
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.app.biz.chat.impl.domain.data.OrderDetailBinder
import com.dalveren.app.biz.chat.impl.domain.data.OrderReturnStatusUpdater
import com.dalveren.app.biz.chat.impl.eventbus.ChatEventBus
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApiService
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForBuyerViewRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForBuyerViewResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForSellerViewRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForSellerViewResponse
import com.dalveren.app.network.http.data.chat.order.Order
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.OrderV2
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.reportErrorToChatModule
import com.dalveren.app.biz.chat.impl.util.chat.ChatRequestUtil
import com.dalveren.app.commonbiz.baseui.domain.interactor.base.BaseInteractor
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.base.ResponseHelper
import com.dalveren.app.infra.utils.AppComponent
import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.dalveren.luban.LuBanSDK
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.ChatResult
import java.sql.SQLException

class GetOrderBatchInteractor(
    appComponent: AppComponent,
    private val apiService: ChatApiService,
    private val orderStore: OrderStore,
    private val userInfo: UserInfo,
    private val chatApi: ChatApi,
    private val sessionCache: OrderRawStore
) : BaseInteractor(appComponent) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    data class Data(
        val type: Int?,
        val shopOrderToFetch: List<ShopOrderToFetch>,
        val isSeller: Boolean,
        val chatSessionCache: ChatSyncState?,
        val managedShopId: Long?,
        val isCombinedChoice: Boolean = false,
        val needTranslation: Boolean = true
    ) : Request(
        key = "GetOrderBatchInteractor",
        runTypeNamePrefix = "GetOrderBatchInteractor",
        DEFAULT_FLAG,
        allowSameEventKeyExecuteOnce = true
    )

    data class Output(
        val type: Int?,
        val isRequestForSAChat: Boolean,
        val translationResult: Map<Long, Boolean>
    )

    override fun execute2(request: Request): ChatResult<Output> {
        try {
            request as Data
            val chatSessionCache = request.chatSessionCache
            // Orders already recorded in the sync state are skipped; with no sync state every
            // requested order is fetched.
            val fetchTarget = request.shopOrderToFetch.filter { order ->
                chatSessionCache?.let { it.fetchedOrderIds.contains(order.orderId).not() } ?: true
            }
            val orderIds = fetchTarget.map { it.orderId }
            // When every order was already fetched there is nothing to request, and this returns a
            // failure with no cause, so onEvent posts no update.
            if (orderIds.isEmpty()) return ChatResult.Failure(null)

            // Requests made on behalf of a managed shop carry its shop id and business id
            val result = if (request.isSeller) {
                apiService.getOrdersForSeller(
                    shopId = request.managedShopId,
                    businessId = if (request.managedShopId == null) null else "business_id=6",
                    request = GetOrdersByIdsForSellerViewRequest(
                        orderIds = orderIds
                    )
                ).execute()
            } else {
                apiService.getOrdersForBuyer(
                    shopId = request.managedShopId,
                    businessId = if (request.managedShopId == null) null else "business_id=6",
                    request = GetOrdersByIdsForBuyerViewRequest(
                        orderIds = orderIds,
                        isCombinedChoice = request.isCombinedChoice,
                        needTranslation = request.needTranslation,
                        pagingParams = PagingParams(
                            pageSize = orderIds.size,
                            page = 1
                        ),
                        commonParams = ChatRequestUtil.defaultParams()
                    )
                ).execute()
            }
            if (result.isSuccessful.not()) {
                return ResponseHelper.toFailure(result)
            }
            if ((result.body() as BaseResponse?)?.isSuccess() != true) {
                return ResponseHelper.toFailure(result)
            }
            // Ids are marked as fetched only after both the HTTP status and the response body
            // report success, so a failed call leaves them eligible for a retry.
            chatSessionCache?.fetchedOrderIds?.addAll(orderIds)
            // Pairs of raw order JSON and the parsed order; orders that fail to parse are skipped
            val originalOrders =
                when (val response = result.body() as? BaseResponse) {
                    is GetOrdersByIdsForSellerViewResponse -> (try {
                        // Each raw element is parsed on its own, so one bad order is logged and
                        // dropped without losing the rest. The outer catch turns a failure of the
                        // whole list into an empty list.
                        response.data?.orders?.mapNotNull { rawJson ->
                            val order: Order? = try {
                                GsonProvider.gson().fromJson(rawJson, Order::class.java)
                            } catch (e: Throwable) {
                                Logger.d(e)
                                LuBanSDK.nonFatal().reportException(e)
                                null
                            }
                            order?.let { Pair(rawJson, it) }
                        } ?: emptyList()
                    } catch (e: Throwable) {
                        Logger.d(e)
                        LuBanSDK.nonFatal().reportException(e)
                        null
                    }) ?: emptyList()
                    is GetOrdersByIdsForBuyerViewResponse -> response.data?.orders?.let { orders ->
                        (try {
                            orders.mapNotNull { rawJson ->
                                val order: Order? = try {
                                    // Buyer responses are parsed as OrderV2, which carries the
                                    // translated title that feeds translationResult.
                                    GsonProvider.gson().fromJson(rawJson, OrderV2::class.java)
                                } catch (e: Throwable) {
                                    Logger.d(e)
                                    LuBanSDK.nonFatal().reportException(e)
                                    null
                                }
                                order?.let { Pair(rawJson, it) }
                            }
                        } catch (e: Throwable) {
                            Logger.d(e)
                            LuBanSDK.nonFatal().reportException(e)
                            null
                        }) ?: emptyList()
                    }
                    else -> null
                }
            val translationResult = mutableMapOf<Long, Boolean>()
            val orderDetailList =
                originalOrders?.map {
                    val rawJsonElement = it.first
                    val order = it.second
                    if (order is OrderV2) {
                        // An order counts as translated only when its translated title is present.
                        // Seller orders never add entries, so their map stays empty.
                        order.orderId?.toLong()?.let { orderId ->
                            translationResult.put(
                                orderId,
                                order.translatedOrderTitle != null
                            )
                        }
                    }
                    // Cache the raw order JSON
                    runCatching {
                        order.orderId?.toLong()?.let { orderId ->
                            sessionCache.rawDao.value?.let { orderRawDao ->
                                try {
                                    val dbOrderJson = orderRawDao.dao.queryForId(orderId)
                                        ?: DBOrderJson().apply { this.orderId = orderId }
                                    dbOrderJson.json = rawJsonElement.toString()
                                    orderRawDao.dao.createOrUpdate(dbOrderJson)
                                } catch (e: SQLException) {
                                    reportErrorToChatModule(e)
                                    Logger.d(e)
                                }
                            }
                        }
                    }.onFailure {
                        Logger.d(it)
                        LuBanSDK.nonFatal().reportException(it)
                    }
                    // The existing stored detail is updated in place. A new empty DBOrderDetail is
                    // used only when the id is missing or has no stored row.
                    val entity = order.orderId?.toLong()?.let { orderStore.getOrderDetail(it) } ?: DBOrderDetail()
                    OrderDetailBinder.bind(
                        order = order,
                        orderDetail = entity
                    )
                    entity
                }.also {
                    // Return status is refreshed only when at least one order was bound.
                    if (!it.isNullOrEmpty()) {
                        OrderReturnStatusUpdater.updateOrderReturnStatus(
                            shopOrders = it,
                            chatApi = chatApi,
                            orderRawStore = sessionCache
                        )
                    }
                }

            orderStore.saveOrderDetails(orderDetailList)

            return ChatResult.Success(
                Output(
                    type = request.type,
                    isRequestForSAChat = request.managedShopId != null,
                    translationResult = translationResult
                )
            )
        } catch (e: Exception) {
            Logger.d(e)
            return ChatResult.Failure(e)
        }
    }

    override fun onEvent(event: Any?) {
        when (event) {
            is ChatResult.Success<*> -> {
                (event.value as Output).let { result ->
                    if (result.isRequestForSAChat) {
                        val busEvent = ChatEventBus.get().sellerOrderUpdateEvent
                        busEvent.type = result.type
                        (busEvent as ChatEventBus.SellerOrderUpdateEvent).post()
                    } else {
                        val busEvent = ChatEventBus.get().buyerOrderUpdateEvent
                        busEvent.type = result.type
                        (busEvent as ChatEventBus.BuyerOrderUpdateEvent).post()
                    }
                }
            }
        }
    }

    fun fetchOrdersByShop(
        shopOrder: List<ShopOrderToFetch>,
        type: Int?,
        chatSessionCache: ChatSyncState?,
        managedShopId: Long?
    ) {
        val activeShopId = managedShopId ?: userInfo.shopId
        // Orders of the active shop (the managed shop if given, else the user's own) go through
        // the seller endpoint, the rest through the buyer endpoint. distinct() drops repeated
        // shop/order pairs, and each call carries at most 20 orders, so 45 orders for one shop
        // become calls of 20, 20 and 5.
        val (orderForActiveShop, orderForOtherShops) = shopOrder.distinct().partition { it.shopId == activeShopId }
        orderForActiveShop.chunked(20).forEach {
            // These run through execute, with the caller's type and sync state, so the orders
            // returned mark ids as fetched in that state.
            execute(Data(type, it, true, chatSessionCache, managedShopId))
        }
        orderForOtherShops.chunked(20).forEach {
            execute(Data(type, it, false, chatSessionCache, managedShopId))
        }
    }

    fun fetchOrdersForShops(shopOrder: List<ShopOrderToFetch>) {
        val activeShopId = userInfo.shopId
        val (orderForActiveShop, orderForOtherShops) = shopOrder.distinct().partition { it.shopId == activeShopId }
        orderForActiveShop.chunked(20).forEach {
            // The async variant passes no type, no sync state and no managed shop, so nothing is
            // filtered out and nothing is recorded as fetched. Both groups are keyed to the user's
            // own shop.
            executeAsync(Data(null, it, true, null, null))
        }
        orderForOtherShops.chunked(20).forEach {
            executeAsync(Data(null, it, false, null, null))
        }
    }

    data class ShopOrderToFetch(val shopId: Long, val orderId: Long)
}
