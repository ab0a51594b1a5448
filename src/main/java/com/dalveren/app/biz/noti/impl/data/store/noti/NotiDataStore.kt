/*
 * Opens noti.db lazily and shares it. The Kotlin lazy holder opens the file on first use, and
 * daoHolder wraps it as a Dagger Lazy whose get triggers that same open. NotiMessageDao and inIds
 * build on the shared handle.
 */
package com.dalveren.app.biz.noti.impl.data.store.noti

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.ixtefen.android.appkit.database.Database
import dagger.Lazy

/** The notification database (`noti.db`) and its DAOs, opened on first use. */
class NotiDataStore(context: Context) {
    private val holder by lazy {
        DaoHolder(Database(context.openOrCreateDatabase("noti.db", Context.MODE_PRIVATE, null)))
    }

    val daoHolder: Lazy<DaoHolder> = Lazy { holder }

    class DaoHolder(val database: Database) {
        val dao = NotiMessageDao(database)
    }
}

/** The stored notification messages, keyed by message id; the table is created on first use. */
class NotiMessageDao(database: Database) {
    private val db: SQLiteDatabase by lazy {
        database.sqLiteDatabase.apply {
            execSQL("CREATE TABLE IF NOT EXISTS noti_message (id INTEGER PRIMARY KEY, content TEXT)")
        }
    }

    /** Removes the messages of [ids]. */
    fun deleteIds(ids: Collection<Long>) {
        // Returning before db is touched means an empty call never opens the database or creates
        // the table.
        if (ids.isEmpty()) return
        // For ids 5 and 9 the clause is id IN (?,?), with 5 and 9 passed as text arguments.
        db.delete("noti_message", inIds(ids), ids.map { it.toString() }.toTypedArray())
    }
}

/** The where clause of the rows whose id is one of [ids], each id a parameter. */
internal fun inIds(ids: Collection<Long>) = "id IN (${ids.joinToString(",") { "?" }})"
