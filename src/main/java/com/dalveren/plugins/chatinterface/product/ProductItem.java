/*
 * Immutable id–name pair; the name is stored as given, so it may be null.
 */
package com.dalveren.plugins.chatinterface.product;

/** A product, or one of its tags or a shop's category, by id and name. */
public class ProductItem {
    public final long id;
    public final String name;

    public ProductItem(long id, String name) {
        this.id = id;
        this.name = name;
    }
}
