package com.dalveren.app.biz.chat.impl.database.orm.dao

import com.ixtefen.android.appkit.database.Database

/**
 * Only holds the database via ChatTableDao; no table access is declared.
 */
class ItemSnapshotDao(database: Database) : ChatTableDao(database)
