package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ModelUpgradeHelper

/**
 * Column upgrades for sp_model.
 */
object DBModelUpgradeHelper : ModelUpgradeHelper {
    override val rebatePriceUpgradeSql: String
        get() = "alter table sp_model ADD rebatePrice INTEGER;"
    override val priceBeforeDiscountUpgradeSql: String
        get() = "alter table sp_model ADD priceBeforeDiscount INTEGER;"
    override val soldUpgradeSql: String
        get() = "alter table sp_model ADD sold INTEGER;"
    override val promotionIdUpgradeSql: String
        get() = "alter table sp_model ADD promotionid INTEGER;"
    override val extInfoUpgradeSql: String
        get() = "alter table sp_model ADD extinfo BLOB;"
    /**
     * This string has no trailing ';', unlike the others. It also has no IF NOT EXISTS, so it
     * fails if the index is already present.
     */
    override val itemIdIndexUpgradeSql: String
        get() = "create index sp_model_itemid on sp_model (item_id)"
}
