package com.dalveren.plugins.chatinterface.offer.api;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface OfferSummaryRequest {
    @NotNull
    List<Long> getOfferIds();

    /**
     * Passed apart from the id list, so it need not equal its size.
     */
    int getOfferCount();
}
