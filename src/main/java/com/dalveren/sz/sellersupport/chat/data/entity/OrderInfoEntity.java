/*
 * A plain holder of an order's id, serial number and image, with getters for the image and the
 * serial number.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/** The order an order reminder card shows, as the seller-support API answers it. */
public class OrderInfoEntity {
    public long orderid;
    public String ordersn;
    public String image;

    public String getImage() {
        return image;
    }

    public String getOrderSn() {
        return ordersn;
    }
}
