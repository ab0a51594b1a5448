/*
 * Holds static switches for product cards, each read from the experiment helper's toggles.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.product;

import com.dalveren.app.biz.chat.impl.chat.ChatExperimentHelper;

/** The product cards' switches. */
public final class ProductFeatureFlags {

    /**
     * The constructor is private, so the class cannot be instantiated and only holds static
     * methods.
     */
    private ProductFeatureFlags() {
    }

    /**
     * Whether the current product's banner shows its price: the app's feature toggle
     * "chat_product_price_display_enabled" (a name taken from the method; the tree names none), off when unknown.
     */
    public static boolean isPriceDisplayEnabled() {
        return ChatExperimentHelper.readToggle("chat_product_price_display_enabled");
    }
}
