package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ChatUpgradeHelper

/**
 * Holds the sp_Chat create statement plus the column upgrades added after it. A fresh install gets
 * only the base columns here, so the upgrade strings must still run after the table is created.
 */
object DBChatUpgradeHelper : ChatUpgradeHelper {
    /**
     * sp_Chat has no PRIMARY KEY in this statement, so nothing at the table level stops duplicate
     * rows for the same chatId.
     */
    override val createTableSql: String
        get() = "CREATE TABLE `sp_Chat` (`pChatId` BIGINT , `orderId` BIGINT , `chatId` BIGINT , `itemId` BIGINT , `lastMsgId` BIGINT , `offerPrice` BIGINT , `modelId` BIGINT , `lastMsgTime` INTEGER , `offerStatus` INTEGER , `buyCount` INTEGER , `archive` INTEGER , `shopId` INTEGER , `userId` INTEGER );"
    override val isMuteUpgradeSql: String
        get() = "alter table sp_Chat ADD isMute BOOLEAN;"
    override val oppositeReadMsgUpgradeSql: String
        get() = "alter table sp_Chat ADD oppositeLastReadMsgId BIGINT;alter table sp_Chat ADD oppositeLastDeliverMsgId BIGINT;"
    override val convStaleTimestampUpgradeSql: String
        get() = "alter table sp_Chat ADD convStaleTimestamp BIGINT;"
    override val convUpdateTimestampUpgradeSql: String
        get() = "alter table sp_Chat ADD convUpdateTimestamp BIGINT;"
    override val convLastPrefetchTimestampUpgradeSql: String
        get() = "alter table sp_Chat ADD convLastPrefetchTimestamp BIGINT;"
    override val clearTimeUpgradeSql: String
        get() = "alter table sp_Chat ADD clearTime INTEGER;"
    override val officialConvTypeUpgradeSql: String
        get() = "alter table sp_Chat ADD officialConvType INTEGER;"
    override val userRoleUpgradeSql: String
        get() = "alter table sp_Chat ADD userRole INTEGER;alter table sp_Chat ADD oppositeUserRole INTEGER;"
    /**
     * Composite index on (pChatId, lastMsgTime), which serves lookups filtered by pChatId and
     * ordered by lastMsgTime.
     */
    override val pChatIdLastMsgTimeIndexUpgradeSql: String
        get() = "CREATE INDEX `sp_Chat_pChatId_lastMsgTime_idx` ON `sp_Chat`( `pChatId`, `lastMsgTime` );"
    override val chatBotOptionHideTimeUpgradeSql: String
        get() = "alter table sp_Chat ADD chatBotOptionHideTime INTEGER;"
    override val sellerUnreadStatusUpgradeSql: String
        get() = "alter table sp_Chat ADD sellerUnreadStatus INTEGER;"
    /**
     * The column name ends in "2" and differs from the property name; the DAO must use the column
     * name exactly as written here.
     */
    override val lastAdBlockingWhitelistedUpdateTimeUpgradeSql: String
        get() = "alter table sp_Chat ADD lastIsAdBlockingWhitelistedUpdateTime2 INTEGER;"
    override val lastMsgRequestIdUpgradeSql: String
        get() = "alter table sp_Chat ADD lastMsgRequestId VARCHAR;"
    override val lastMsgRequestTimeUpgradeSql: String
        get() = "alter table sp_Chat ADD lastMsgRequestTime INTEGER;"
    override val levelUpgradeSql: String
        get() = "alter table sp_Chat ADD level INTEGER DEFAULT 0;"
    override val convLastFetchTimestampUpgradeSql: String
        get() = "alter table sp_Chat ADD convLastFetchTimestamp BIGINT;"
    override val chatRoleTypeUpgradeSql: String
        get() = "alter table sp_Chat ADD chatRoleType INTEGER;"
    /**
     * The stored column is isAdBlockingWhitelisted2, not the name in the property.
     */
    override val adBlockingWhitelistedUpgradeSql: String
        get() = "alter table sp_Chat ADD isAdBlockingWhitelisted2 BOOLEAN;"
}
