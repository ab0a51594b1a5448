/*
 * A distinct ChatTableDao type over the given Database, adding no behaviour.
 */
package com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao

import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatTableDao
import com.ixtefen.android.appkit.database.Database

class SaToAgentConversationDao(database: Database) : ChatTableDao(database)
