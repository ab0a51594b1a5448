/*
 * Keeps notification records in the noti_record table of the database that NotiDataStore opens,
 * creating the table on first use. Counts, existence checks and age queries read the table.
 * Deletes go by id list, by category or all at once.
 */
package com.dalveren.app.biz.noti.impl.data.store.noti

import android.database.sqlite.SQLiteDatabase
import com.dalveren.app.biz.noti.api.data.store.noti.NotiRecordStore

/**
 * The notification records (the action-required messages' id, category and time in ms) in the
 * notification database's `noti_record` table, created on first use.
 */
class NotiRecordStoreImpl(private val dataStore: NotiDataStore) : NotiRecordStore {
    private val db: SQLiteDatabase by lazy {
        dataStore.daoHolder.get().database.sqLiteDatabase.apply {
            execSQL("CREATE TABLE IF NOT EXISTS noti_record (id INTEGER PRIMARY KEY, category INTEGER, time INTEGER)")
        }
    }

    override fun getCount(category: Int): Long =
        db.rawQuery("SELECT COUNT(*) FROM noti_record WHERE category = ?", arrayOf(category.toString())).use {
            // COUNT(*) always returns one row; the 0 fallback covers only an empty cursor.
            if (it.moveToFirst()) it.getLong(0) else 0L
        }

    /**
     * Returns those of the given ids that have a record: for 3, 7 and 8 with only 7 stored, the
     * result is 7. An empty list skips the database.
     */
    override fun filterExisting(ids: List<Long>): Collection<Long> =
        if (ids.isEmpty()) emptyList() else ids(inIds(ids), ids.map { it.toString() }.toTypedArray())

    /** Removes the records of the category [subType]. */
    override fun deleteRecord(subType: Long) {
        db.delete("noti_record", "category = ?", arrayOf(subType.toString()))
    }

    override fun deleteRecords(ids: List<Long>) {
        if (ids.isEmpty()) return
        db.delete("noti_record", inIds(ids), ids.map { it.toString() }.toTypedArray())
    }

    override fun clearAll() {
        // A null where clause deletes every row.
        db.delete("noti_record", null, null)
    }

    /** The ids of the records older than [before] (ms); the AR cleanup passes its retention cutoff. */
    override fun getRecordIds(before: Long): List<Long> = ids("time < ?", arrayOf(before.toString()))

    /**
     * use closes the cursor even if reading throws.
     */
    private fun ids(where: String, args: Array<String>): List<Long> =
        db.query("noti_record", arrayOf("id"), where, args, null, null, null).use {
            val ids = ArrayList<Long>()
            while (it.moveToNext()) ids.add(it.getLong(0))
            ids
        }
}
