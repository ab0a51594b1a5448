/*
 * Writes the non-null ids of a fetched order onto a stored order detail in place.
 */
package com.dalveren.app.biz.chat.impl.domain.data

import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.dalveren.app.network.http.data.chat.order.Order

/** Copies a fetched order onto its stored detail; a field the order leaves out keeps its stored value. */
object OrderDetailBinder {
    fun bind(order: Order, orderDetail: DBOrderDetail) {
        // An order with orderId 5 and shopId null sets orderId to 5 and leaves the stored shopId
        // as it was.
        order.orderId?.let { orderDetail.orderId = it }
        order.shopId?.let { orderDetail.shopId = it }
        order.userId?.let { orderDetail.userId = it }
    }
}
