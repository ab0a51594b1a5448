/*
 * Mutable row linking one tag to a product by item id; the constructor sets all three fields
 * unchecked.
 */
package com.dalveren.plugins.chatinterface.product.db;

/** A tag of a stored product (its item id), by tag id and name. */
public class ProductTagEntity {
    public long itemId;
    public long tagId;
    public String name;

    public ProductTagEntity(long itemId, long tagId, String name) {
        this.itemId = itemId;
        this.tagId = tagId;
        this.name = name;
    }
}
