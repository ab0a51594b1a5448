package com.dalveren.plugins.chatinterface.offer.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OfferQuery {
    /**
     * Boxed, so the shop id may be null.
     */
    Long getShopId();

    @NotNull
    List<String> getItemIds();

    boolean isEnabled();
}
