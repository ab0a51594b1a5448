/*
 * Maps one SQLite table to beans of type T through two caller lambdas, toValues for writes and
 * fromCursor for reads. Every call goes through db, which runs createSql on first use, so that
 * statement must tolerate an existing table, as IF NOT EXISTS does.
 */
package com.dalveren.app.biz.chat.impl.database.orm.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.Database

/**
 * The rows of one chat table keyed by a long id, read and written as beans; the table is created on
 * first use.
 */
class BeanTable<T>(
    database: Database,
    private val table: String,
    createSql: String,
    private val idColumn: String,
    private val toValues: (T) -> ContentValues,
    private val fromCursor: (Cursor) -> T
) {
    /**
     * lazy is synchronized by default, so concurrent first calls run the CREATE once per
     * BeanTable.
     */
    private val db: SQLiteDatabase by lazy { database.sqLiteDatabase.apply { execSQL(createSql) } }

    /** The stored row of [id], or null when there is none. */
    fun queryForId(id: Long): T? =
        db.query(table, null, "$idColumn = ?", arrayOf(id.toString()), null, null, null).use {
            // A null column list selects every column in table order, which is why the mappers
            // read by index; an empty cursor gives null.
            if (it.moveToFirst()) fromCursor(it) else null
        }

    /** The stored rows whose [column] holds [value], in the order of [orderBy]. */
    fun queryWhere(column: String, value: Long, orderBy: String): List<T> =
        db.query(table, null, "$column = ?", arrayOf(value.toString()), null, null, orderBy).use {
            val rows = ArrayList<T>()
            while (it.moveToNext()) rows.add(fromCursor(it))
            rows
        }

    /** Stores the row, replacing the one of the same id. */
    fun createOrUpdate(bean: T) {
        // REPLACE deletes any row clashing on a unique key and inserts the new one, so columns
        // left out of toValues go back to their defaults.
        db.insertWithOnConflict(table, null, toValues(bean), SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** Removes the rows whose [column] holds [value]. */
    fun deleteWhere(column: String, value: Long) {
        db.delete(table, "$column = ?", arrayOf(value.toString()))
    }
}
