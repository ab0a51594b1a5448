/*
 * Public mutable record of a shop's product. createPlaceholder fills only the ids and the name
 * resource; name and image stay null and status stays 0 until the loaded fields are written over
 * them, and nothing here clears placeholderNameRes when that happens.
 */
package com.dalveren.plugins.chatinterface.product.db;

/**
 * A stored product of a shop.
 */
public class ProductEntity {
    public long shopId;
    public long itemId;
    /** String resource shown as the name while the product is not loaded; 0 when none. */
    public int placeholderNameRes;

    /** A stand-in record for a product not loaded yet, shown under the given name resource. */
    public static ProductEntity createPlaceholder(int nameRes, long shopId, long itemId) {
        ProductEntity entity = new ProductEntity();
        entity.placeholderNameRes = nameRes;
        entity.shopId = shopId;
        entity.itemId = itemId;
        return entity;
    }

    /** The product's name, first image and status as the item API gives them (status 0: unavailable). */
    public String name;
    public String image;
    public int status;
}
