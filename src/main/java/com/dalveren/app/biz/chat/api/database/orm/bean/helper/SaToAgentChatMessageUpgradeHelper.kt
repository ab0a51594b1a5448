/*
 * Groups, as read-only properties, the SQL that creates the agent chat message table and the SQL
 * of each later column or index change, so callers pick a statement by property instead of
 * building SQL.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/**
 * The SQL that creates the `sp_sa_to_agent_chat_message` table and each column or index added to it since, one statement
 * string per upgrade (some hold several statements, each ending in ';').
 */
interface SaToAgentChatMessageUpgradeHelper {
    /**
     * The table's full creation statement, kept apart from the per-change strings that follow.
     */
    val createTableSql: String
    val faqInfoUpgradeSql: String
    val dreRenderUpgradeSql: String
    val contentJsonUpgradeSql: String
    val customPreviewTextTwoUpgradeSql: String
    val warningTipTypesUpgradeSql: String
    val labelTypeUpgradeSql: String
    val errorCodeUpgradeSql: String
    val businessTrackingPayloadUpgradeSql: String
    val viewSizeUpgradeSql: String
    val messageIndexUpgradeSql: String
    val unsupportedInfoUpgradeSql: String
    val quotedMsgUpgradeSql: String
    val toUserUpgradeSql: String
    val businessTagUpgradeSql: String
}
