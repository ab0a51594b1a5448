package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.BlockUserUpgradeHelper

/**
 * Table name, column names and types in these strings must match what the BlockUser DAO reads and
 * writes.
 */
object DBBlockUserUpgradeHelper : BlockUserUpgradeHelper {
    override val createTableSql: String
        get() = "CREATE TABLE `sp_BlockUser` (`blocked` INTEGER , `sequence` INTEGER , `userid` INTEGER , PRIMARY KEY (`userid`) );"
    /**
     * A single string holds several statements separated by ';'. The caller has to run each
     * statement on its own if its executor accepts only one statement per call.
     */
    override val creditAdsUpgradeSql: String
        get() = "ALTER TABLE sp_BlockUser ADD credit_ads_blocked BOOLEAN;ALTER TABLE sp_BlockUser ADD credit_ads_block_expiration INTEGER;ALTER TABLE sp_BlockUser ADD credit_last_manual_unblock_time INTEGER;"
    override val lastManualUnblockUpgradeSql: String
        get() = "ALTER TABLE sp_BlockUser ADD last_manual_unblock_time INTEGER;"
    override val adsBlockExpirationUpgradeSql: String
        get() = "ALTER TABLE sp_BlockUser ADD ads_block_expiration INTEGER;"
    /**
     * Adding a column that already exists fails, so each of these strings may run only once per
     * database.
     */
    override val gameBlockUpgradeSql: String
        get() = "ALTER TABLE sp_BlockUser ADD game_blocked SMALLINT;ALTER TABLE sp_BlockUser ADD game_block_expiration INTEGER;"
    override val chatBlockedUpgradeSql: String
        get() = "ALTER TABLE sp_BlockUser ADD chat_blocked INTEGER;"
}
