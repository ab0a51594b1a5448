/*
 * Exposes one read-only SQL string per sp_model change, so an upgrade step can fetch exactly the
 * statements for the column or index it adds.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/**
 * The SQL of each column or index added to the sp_model table, one statement
 * string per upgrade (some hold several statements, each ending in ';').
 */
interface ModelUpgradeHelper {
    val rebatePriceUpgradeSql: String
    val priceBeforeDiscountUpgradeSql: String
    val soldUpgradeSql: String
    val promotionIdUpgradeSql: String
    val extInfoUpgradeSql: String
    val itemIdIndexUpgradeSql: String
}
