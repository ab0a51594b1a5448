/*
 * Keeps each order's JSON text in sp_order_json through a BeanTable, one row per order id; storing
 * an order again replaces its JSON.
 */
package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderJson
import com.ixtefen.android.appkit.database.Database

/** The raw JSON of each order as the server gave it, by order id (table `sp_order_json`). */
class OrderRawDao(database: Database) : ChatTableDao(database) {

    val dao = BeanTable<DBOrderJson>(
        database,
        "sp_order_json",
        "CREATE TABLE IF NOT EXISTS `sp_order_json` (`orderId` BIGINT PRIMARY KEY, `json` VARCHAR)",
        "orderId",
        { ContentValues().apply { put("orderId", it.orderId); put("json", it.json) } },
        { DBOrderJson().apply { orderId = it.getLong(0); json = it.getString(1) } }
    )
}
