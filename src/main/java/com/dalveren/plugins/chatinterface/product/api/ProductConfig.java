package com.dalveren.plugins.chatinterface.product.api;

import com.dalveren.plugins.chatinterface.shopeechoice.ChoiceParams;

public interface ProductConfig {

    boolean isEnabled();

    int getLimit();

    int getBizId();

    long getShopId();

    int getType();

    /**
     * The only object getter here, with no NotNull, so it may be null.
     */
    ChoiceParams getChoice();

    boolean isVisible();

    boolean isLocked();

    boolean isPinned();

    int getRank();
}
