/*
 * Wraps sp_order_detail in a BeanTable of DBOrderDetail, one row per order id, writing fields by
 * column name and reading them back by index.
 */
package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderDetail
import com.ixtefen.android.appkit.database.Database

/** The orders shown in chat, by order id (table `sp_order_detail`). */
class OrderItemDao(database: Database) : ChatTableDao(database) {

    val dao = BeanTable<DBOrderDetail>(
        database,
        "sp_order_detail",
        "CREATE TABLE IF NOT EXISTS `sp_order_detail` (`orderId` BIGINT PRIMARY KEY, `shopId` BIGINT, " +
            "`userId` BIGINT, `hasPendingReturn` INTEGER)",
        "orderId",
        {
            ContentValues().apply {
                put("orderId", it.orderId)
                put("shopId", it.shopId)
                put("userId", it.userId)
                // ContentValues binds the Boolean as 1 or 0 in the INTEGER column.
                put("hasPendingReturn", it.hasPendingReturn())
            }
        },
        {
            DBOrderDetail().apply {
                orderId = it.getLong(0)
                shopId = it.getLong(1)
                userId = it.getLong(2)
                // Any non-zero value reads as true; the setter is called by name because the
                // bean's getter has no get or is prefix.
                setHasPendingReturn(it.getInt(3) != 0)
            }
        }
    )
}
