/*
 * Three boxed ids, each of which may be null; every getter returns its field unchanged.
 */
package com.dalveren.sz.sellersupport.chat.data.entity;

/** The virtual SKU a product stands for: its shop, item and model ids. */
public class VSKUItem {
    public Long vShopId;
    public Long vItemId;
    public Long vModelId;

    public Long getVShopId() {
        return vShopId;
    }

    public Long getVItemId() {
        return vItemId;
    }

    public Long getVModelId() {
        return vModelId;
    }
}
