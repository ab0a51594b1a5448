package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.biz.chat.impl.database.orm.bean.DBOrderJson
import com.ixtefen.android.appkit.database.Database

/** The raw JSON of each order as the server gave it, by order id (table `sp_order_json`). */
class OrderRawDao(database: Database) : ChatTableDao(database) {

    val dao = Table()

    inner class Table {
        private val db: SQLiteDatabase by lazy {
            database.sqLiteDatabase.apply {
                execSQL("CREATE TABLE IF NOT EXISTS `sp_order_json` (`orderId` BIGINT PRIMARY KEY, `json` VARCHAR)")
            }
        }

        /** The stored row of [orderId], or null when there is none. */
        fun queryForId(orderId: Long): DBOrderJson? =
            db.query("sp_order_json", null, "orderId = ?", arrayOf(orderId.toString()), null, null, null).use {
                if (!it.moveToFirst()) return null
                DBOrderJson().apply {
                    setOrderId(it.getLong(0))
                    setJson(it.getString(1))
                }
            }

        /** Stores the row, replacing the one of the same order id. */
        fun createOrUpdate(orderJson: DBOrderJson) {
            val values = ContentValues().apply {
                put("orderId", orderJson.orderId)
                put("json", orderJson.json)
            }
            db.insertWithOnConflict("sp_order_json", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
