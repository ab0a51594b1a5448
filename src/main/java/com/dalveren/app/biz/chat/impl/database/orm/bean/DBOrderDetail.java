/*
 * Mutable Java bean of one sp_order_detail row that OrderItemDao reads and writes; ids default to
 * 0 and the return flag to false.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean;

/** An order shown in chat: its ids and whether a return of it is pending. */
public class DBOrderDetail {
    private long orderId;
    private long shopId;
    private long userId;
    private boolean hasPendingReturn;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getShopId() {
        return shopId;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Without a get or is prefix Kotlin sees no property here, so OrderItemDao calls
     * hasPendingReturn() and setHasPendingReturn(...) by name.
     */
    public boolean hasPendingReturn() {
        return hasPendingReturn;
    }

    public void setHasPendingReturn(boolean hasPendingReturn) {
        this.hasPendingReturn = hasPendingReturn;
    }
}
