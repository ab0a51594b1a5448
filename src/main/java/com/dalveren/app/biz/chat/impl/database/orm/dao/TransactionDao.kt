package com.dalveren.app.biz.chat.impl.database.orm.dao

import com.ixtefen.android.appkit.database.Database

/**
 * Holds the shared database as a ChatTableDao; no queries are defined here.
 */
class TransactionDao(database: Database) : ChatTableDao(database)
