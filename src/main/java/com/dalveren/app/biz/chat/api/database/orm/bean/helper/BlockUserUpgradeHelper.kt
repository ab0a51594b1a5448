/*
 * Each property yields the SQL text of one step: the create statement builds the table, and each
 * of the five upgrade properties adds one later change to it.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/**
 * The SQL that creates the `sp_BlockUser` table and each column or index added to it since, one statement
 * string per upgrade (some hold several statements, each ending in ';').
 */
interface BlockUserUpgradeHelper {
    val createTableSql: String
    val creditAdsUpgradeSql: String
    val lastManualUnblockUpgradeSql: String
    val adsBlockExpirationUpgradeSql: String
    val gameBlockUpgradeSql: String
    val chatBlockedUpgradeSql: String
}
