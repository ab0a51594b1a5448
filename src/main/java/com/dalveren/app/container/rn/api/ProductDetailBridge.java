/*
 * Independent calls, keyed by item id where an item is involved. isRNImageLRUCacheEnabled takes no
 * item and is a single app-wide answer.
 */
package com.dalveren.app.container.rn.api;

/**
 * What the React Native container offers native pages that open a product page.
 */
public interface ProductDetailBridge {

    /** Keeps the item's data, as JSON text, for the product page that opens next. */
    void setItemData(String itemId, String itemDataJson);

    /** True when the product page data may be prefetched when navigating to this item. */
    boolean enablePrefetchFromNavigator(String itemId);

    boolean isRNImageLRUCacheEnabled();
}
