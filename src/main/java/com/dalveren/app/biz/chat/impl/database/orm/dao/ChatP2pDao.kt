package com.dalveren.app.biz.chat.impl.database.orm.dao

import com.ixtefen.android.appkit.database.Database

/**
 * A ChatTableDao that only keeps the database; it defines no queries.
 */
class ChatP2pDao(database: Database) : ChatTableDao(database)
