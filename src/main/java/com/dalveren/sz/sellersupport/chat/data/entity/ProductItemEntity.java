/*
 * A plain holder of a product's ids, name, image and status, with getters for the last three.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/** One product of a cart card, as the seller-support API answers it; status 0 is unavailable. */
public class ProductItemEntity {
    public long itemid;
    public long shopid;
    public String name;
    public String image;
    public int status;

    public int getStatus() {
        return status;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
