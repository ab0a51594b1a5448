/*
 * Immutable page result; the list reference is stored as passed, so later changes the caller makes
 * to that list show through here.
 */
package com.dalveren.plugins.chatinterface.product.api;

import com.dalveren.plugins.chatinterface.product.ProductItem;

import java.util.List;

/** One page of a shop's products and whether more follow it. */
public class ProductPageResult {
    public final List<ProductItem> products;
    public final boolean hasMore;

    public ProductPageResult(List<ProductItem> products, boolean hasMore) {
        this.products = products;
        this.hasMore = hasMore;
    }
}
