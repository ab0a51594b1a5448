/*
 * A mutable holder for the order id, set and read through its plain getter and setter.
 */
package com.dalveren.app.commonbiz.baseui.data.viewmodel;

/**
 * An order as the chat's order cards show it.
 */
public class OrderDetail {

    private long orderId;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
