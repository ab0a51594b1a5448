/*
 * Gives the ContentProvider operations insert, query, update and delete as a plain interface, so
 * the SDK's storage can be called in-process with URIs from LogProviderUris.
 */
package com.dalveren.logging.data

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Content-provider style storage of the SDK's events and session values, used in-process.
 */
interface LogStorage {
    fun insert(uri: Uri, values: ContentValues?): Uri?

    fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor?

    fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int

    /**
     * Returns the number of rows deleted; LogStorageHolder reports it as the trim count.
     */
    fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int
}
