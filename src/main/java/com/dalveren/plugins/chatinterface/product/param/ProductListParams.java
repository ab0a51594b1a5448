/*
 * Immutable paging request with unchecked values; offset 20 with limit 20 asks for at most
 * positions 20 through 39.
 */
package com.dalveren.plugins.chatinterface.product.param;

/** Asks for a page of a shop's products: from the offset, at most limit of them. */
public class ProductListParams {
    public final long shopId;
    public final int offset;
    public final int limit;

    public ProductListParams(long shopId, int offset, int limit) {
        this.shopId = shopId;
        this.offset = offset;
        this.limit = limit;
    }
}
