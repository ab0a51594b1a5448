/*
 * Reads and writes chat order details through a DAO fetched lazily by name.
 */
package com.dalveren.app.biz.chat.impl.data.store.order

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.dalveren.app.biz.chat.impl.database.orm.dao.OrderItemDao
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager

/** The orders shown in chat, stored through the chat's OrderItemDao. */
class OrderStore(daoManager: DaoManager) {
    /**
     * This is a hard cast, so a missing or wrong-typed DAO throws on first use, unlike the safe
     * cast in OrderRawStore.
     */
    private val orderItemDao by lazy { daoManager.getDao("ORDER_ITEM_DAO") as OrderItemDao }

    /** The stored order of [orderId], or null when there is none. */
    fun getOrderDetail(orderId: Long): DBOrderDetail? = orderItemDao.dao.queryForId(orderId)

    fun saveOrderDetails(orderDetails: List<DBOrderDetail>?) {
        // A null list does nothing, and each order is inserted or overwritten by its id.
        orderDetails?.forEach { orderItemDao.dao.createOrUpdate(it) }
    }
}
