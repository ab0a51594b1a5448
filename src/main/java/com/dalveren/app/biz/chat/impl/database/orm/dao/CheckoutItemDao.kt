package com.dalveren.app.biz.chat.impl.database.orm.dao

import com.ixtefen.android.appkit.database.Database

/**
 * ChatTableDao over the shared database with no table or query defined here.
 */
class CheckoutItemDao(database: Database) : ChatTableDao(database)
