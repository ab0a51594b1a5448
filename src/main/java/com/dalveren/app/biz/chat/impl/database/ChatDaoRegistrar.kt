package com.dalveren.app.biz.chat.impl.database

import androidx.annotation.Keep
import com.ixtefen.android.appkit.database.Database
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.app.biz.chat.impl.database.orm.dao.BlockUserDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatMessageDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatP2pDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ChatSdkStoreDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.CheckoutItemDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ItemDetailDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ItemSnapshotDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ModelDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ModelSnapshotDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.OrderItemDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.OrderRawDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.RefundDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.ReturnItemDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.TransactionDao
import com.dalveren.app.biz.chat.impl.database.orm.dao.UserDetailDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToAgentChatMessageDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToAgentConversationDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToAgentConversationInfoDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToBuyerChatMessageDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToBuyerConversationDao
import com.dalveren.app.biz.chat.impl.ui.subaccount.data.database.orm.dao.SaToBuyerConversationInfoDao
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DatabaseRegistrar

@Keep
class ChatDaoRegistrar : DatabaseRegistrar {

    /**
     * Builds one DAO per table over the same Database and hands them all to daoManager in a single
     * call, so every DAO shares that database instance.
     */
    override fun register(daoManager: DaoManager, database: Database) {
        // Each DAO only receives the database here; no table is created or queried while the DAOs
        // are being constructed.
        val chatP2pDao = ChatP2pDao(database)
        val chatMessageDao = ChatMessageDao(database)
        val userDetailDao = UserDetailDao(database)
        val orderItemDao = OrderItemDao(database)
        val chatSdkStoreDao = ChatSdkStoreDao(database)
        val saToBuyerConversationDao = SaToBuyerConversationDao(database)
        val saToAgentConversationDao = SaToAgentConversationDao(database)
        val saToBuyerChatMessageDao = SaToBuyerChatMessageDao(database)
        val saToAgentChatMessageDao = SaToAgentChatMessageDao(database)
        val saToBuyerConversationInfoDao = SaToBuyerConversationInfoDao(database)
        val saToAgentConversationInfoDao = SaToAgentConversationInfoDao(database)
        val blockUserDao = BlockUserDao(database)
        val itemDetailDao = ItemDetailDao(database)
        val itemSnapshotDao = ItemSnapshotDao(database)
        val transactionDao = TransactionDao(database)
        val modelDao = ModelDao(database)
        val modelSnapshotDao = ModelSnapshotDao(database)
        val checkoutItemDao = CheckoutItemDao(database)
        val returnItemDao = ReturnItemDao(database)
        val refundDao = RefundDao(database)
        val orderRawDao = OrderRawDao(database)

        // The string keys are how callers look up a DAO, so renaming a key breaks every lookup
        // that still uses the old string. mapOf keeps the last value for a repeated key, so a
        // duplicate key would silently drop one DAO.
        daoManager.registerDaoMap(
            mapOf(
                "CHAT_P2P_DAO" to chatP2pDao,
                "CHAT_MESSAGE_DAO" to chatMessageDao,
                "USER_DETAIL_DAO" to userDetailDao,
                "ORDER_ITEM_DAO" to orderItemDao,
                "CHAT_SDK_STORE_DAO" to chatSdkStoreDao,
                "SA_TO_BUYER_CONVERSATION_DAO" to saToBuyerConversationDao,
                "SA_TO_AGENT_CONVERSATION_DAO" to saToAgentConversationDao,
                "SA_TO_BUYER_CHAT_MESSAGE_DAO" to saToBuyerChatMessageDao,
                "SA_TO_AGENT_CHAT_MESSAGE_DAO" to saToAgentChatMessageDao,
                "SA_TO_BUYER_CONVERSATION_INFO_DAO" to saToBuyerConversationInfoDao,
                "SA_TO_AGENT_CONVERSATION_INFO_DAO" to saToAgentConversationInfoDao,
                "BLOCK_USER_DAO" to blockUserDao,
                "ITEM_DETAIL_DAO" to itemDetailDao,
                "ITEM_SNAPSHOT_DAO" to itemSnapshotDao,
                "TRANSACTION_DAO" to transactionDao,
                "MODEL_DAO" to modelDao,
                "MODEL_SNAPSHOT_DAO" to modelSnapshotDao,
                "CHECKOUT_ITEM_DAO" to checkoutItemDao,
                "RETURN_ITEM_DAO" to returnItemDao,
                "REFUND_DAO" to refundDao,
                "ORDER_RAW_DAO" to orderRawDao
            ).also {
                // also logs the finished map and then passes that same map on unchanged; the log
                // line includes each DAO's toString.
                Logger.log(
                    "CHAT_MODULARIZE_TAG",
                    "ChatDaoRegistrar.register daoMap=$it"
                )
            }
        )
    }
}
