/*
 * Immutable wrapper of one shop id, fixed at construction and read back unchanged through
 * getShopId.
 */
package com.dalveren.plugins.chatinterface.shopeechoice;

/**
 * The choice shop a chat message is sent on behalf of; shop id 0 when none.
 */
public class ChoiceShopReference {
    private final long shopId;

    public ChoiceShopReference(long shopId) {
        this.shopId = shopId;
    }

    public long getShopId() {
        return shopId;
    }
}
