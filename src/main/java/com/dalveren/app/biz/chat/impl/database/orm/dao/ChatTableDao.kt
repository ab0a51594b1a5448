package com.dalveren.app.biz.chat.impl.database.orm.dao

import com.ixtefen.android.appkit.database.Database

/** A DAO of one chat table on the shared database; building it touches no table. */
open class ChatTableDao(val database: Database)
