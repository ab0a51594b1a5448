/*
 * Pairs an order with a coin count in one immutable value; this is the type the order-rate cache
 * stores per message id.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/** The order an order rate card is about, with the coins a rating earns. */
public class OrderInfoWithCoinEntity {
    public final OrderInfoEntity orderInfoEntity;
    public final long coins;

    public OrderInfoWithCoinEntity(OrderInfoEntity orderInfoEntity, long coins) {
        this.orderInfoEntity = orderInfoEntity;
        this.coins = coins;
    }

    public OrderInfoEntity getOrderInfoEntity() {
        return orderInfoEntity;
    }
}
