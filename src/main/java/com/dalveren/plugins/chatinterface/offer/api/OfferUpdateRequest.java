package com.dalveren.plugins.chatinterface.offer.api;

import org.jetbrains.annotations.NotNull;

public interface OfferUpdateRequest {
    @NotNull
    String getItemId();

    long getOfferId();

    long getShopId();

    int getEntryPoint();

    @NotNull
    String getToken();

    int getStatus();

    boolean isNotified();

    @NotNull
    String getSignature();

    @NotNull
    String getMessage();

    @NotNull
    String getReason();

    boolean isActive();

    /**
     * The only getter without NotNull, so the source may be null.
     */
    String getSource();
}
