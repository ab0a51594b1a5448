package com.dalveren.plugins.chatinterface.offer.api;

import org.jetbrains.annotations.NotNull;

public interface OfferSubmitRequest {
    @NotNull
    String getItemId();

    long getOfferId();

    long getShopId();

    @NotNull
    String getToken();

    int getEntryPoint();

    @NotNull
    String getSignature();

    @NotNull
    String getMessage();

    /**
     * The only getter without NotNull, so the source may be null.
     */
    String getSource();
}
