/*
 * Pairs a create statement with 18 upgrade steps, each exposed as read-only SQL text. The
 * interface applies nothing itself, so which steps run, and in what order, is left to its
 * implementer and callers.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/**
 * The SQL that creates the `sp_Chat` table and each column or index added to it since, one statement
 * string per upgrade (some hold several statements, each ending in ';').
 */
interface ChatUpgradeHelper {
    val createTableSql: String
    val isMuteUpgradeSql: String
    val oppositeReadMsgUpgradeSql: String
    val convStaleTimestampUpgradeSql: String
    val convUpdateTimestampUpgradeSql: String
    val convLastPrefetchTimestampUpgradeSql: String
    val clearTimeUpgradeSql: String
    val officialConvTypeUpgradeSql: String
    val userRoleUpgradeSql: String
    /**
     * Its name joins two fields with Index, unlike the single-field steps around it.
     */
    val pChatIdLastMsgTimeIndexUpgradeSql: String
    val chatBotOptionHideTimeUpgradeSql: String
    val sellerUnreadStatusUpgradeSql: String
    val lastAdBlockingWhitelistedUpdateTimeUpgradeSql: String
    val lastMsgRequestIdUpgradeSql: String
    val lastMsgRequestTimeUpgradeSql: String
    val levelUpgradeSql: String
    val convLastFetchTimestampUpgradeSql: String
    val chatRoleTypeUpgradeSql: String
    val adBlockingWhitelistedUpgradeSql: String
}
