package com.dalveren.plugins.chatinterface.product;

import java.util.List;

import kotlin.collections.EmptyList;

import org.jetbrains.annotations.NotNull;

/**
 * Search filter for products. The orderBy argument is accepted but never stored.
 */
public final class ProductSearchParams {

    public final long productId;
    public final String itemName;
    public final long shopId;
    public final int status;
    public final long categoryId;
    @NotNull
    public final List<Integer> tags;
    public final long timestamp;

    public ProductSearchParams(long productId, String itemName,  long shopId, String orderBy, int status, long categoryId, @NotNull List<Integer> tags, long timestamp) {
        this.productId = productId;
        this.itemName = itemName;
        this.shopId = shopId;
        this.status = status;
        this.categoryId = categoryId;
        this.tags = tags;
        this.timestamp = timestamp;
    }

    /**
     * Defaults: no product, shop or category (0), status 0, no tags, and timestamp -1 to mark it
     * unset. itemName stays null.
     */
    public ProductSearchParams() {
        this(0L, null,   0L, null, 0, 0L, EmptyList.INSTANCE, -1L);
    }
}
