/*
 * Gives lazy access to the raw order DAO through the DAO manager.
 */
package com.dalveren.app.biz.chat.impl.data.store.order

import com.dalveren.app.biz.chat.impl.database.orm.dao.OrderRawDao
import com.dalveren.app.commonbiz.baseutils.base.utils.database.DaoManager

/** The raw order JSON store: the chat's OrderRawDao, looked up on the DAO manager on first use. */
class OrderRawStore(daoManager: DaoManager) {
    /**
     * The lookup runs once, on the first access to value, and a missing or wrong-typed DAO gives
     * null instead of throwing.
     */
    val rawDao: Lazy<OrderRawDao?> = lazy { daoManager.getDao("ORDER_RAW_DAO") as? OrderRawDao }
}
