/*
 * Mutable bean of one sp_order_json row as OrderRawDao maps it; json holds the order text unparsed
 * and stays null until set.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean;

/** One row of the raw order JSON table: an order id and the order's JSON. */
public class DBOrderJson {
    private long orderId;
    private String json;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
