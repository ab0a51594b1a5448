package com.dalveren.app.biz.chat.impl.domain.data

import com.ixtefen.android.appkit.logging.AppLogger
import com.dalveren.app.biz.chat.impl.data.store.order.OrderRawStore
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderJson
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetOrderReturnStatusListRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.ReturnQueryParam
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.SqlErrorReporter
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.base.ResponseChecker
import com.dalveren.luban.LuBanSDK
import java.sql.SQLException

object OrderReturnStatusUpdater {
    fun updateOrderReturnStatus(
        shopOrders: List<DBOrderDetail>,
        chatApi: ChatApi,
        orderRawStore: OrderRawStore?,
    ) {
        try {
            // Ids are sent as strings, so matching in the response below is done against the
            // string form of orderId.
            val returnQueryInfo = ArrayList<ReturnQueryParam>(shopOrders.size).apply {
                shopOrders.forEach {
                    add(ReturnQueryParam("${it.shopId}", "${it.orderId}", "${it.userId}"))
                }
            }

            // This is a synchronous execute, so it blocks the calling thread and must not run on
            // the main thread.
            val shopStatus = chatApi.getOrderReturnStatusList(
                GetOrderReturnStatusListRequest(
                    false,
                    0,
                    returnQueryInfo
                )
            ).execute()

            if (ResponseChecker.isSuccessful(shopStatus)) {
                val data = shopStatus.body()?.data
                if (data?.shopStatus != null) {
                    val returnStatusList = data.shopStatus
                    // Orders missing from the response are set to have no pending return, instead
                    // of keeping their previous flag.
                    for (order in shopOrders) {
                        val status = returnStatusList.find {
                            "${order.orderId}" == it.orderId
                        }
                        order.setHasPendingReturn(status?.hasPendingReturn == true)
                    }

                    if (orderRawStore != null) {
                        returnStatusList.forEach {
                            // Entries whose orderId is missing or not numeric are skipped.
                            val orderId = it.orderId?.toLongOrNull() ?: return@forEach
                            try {
                                val orderJson = GsonProvider.getGson().toJson(it)
                                val rawDao = orderRawStore.rawDao.value
                                if (rawDao != null) {
                                    try {
                                        // The stored JSON is created or overwritten for each order
                                        // id. A SQL failure on one row is reported and the loop
                                        // continues with the next.
                                        var json = rawDao.dao.queryForId(orderId)
                                        if (json == null) {
                                            json = DBOrderJson()
                                            json.setOrderId(orderId)
                                        }
                                        json.setJson(orderJson)
                                        rawDao.dao.createOrUpdate(json)
                                    } catch (e: SQLException) {
                                        SqlErrorReporter.report(e)
                                        AppLogger.logException(e)
                                    }
                                }
                            } catch (e: Throwable) {
                                AppLogger.logException(e)
                                LuBanSDK.nonFatal().reportException(e)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.logException(e)
        }
    }
}
