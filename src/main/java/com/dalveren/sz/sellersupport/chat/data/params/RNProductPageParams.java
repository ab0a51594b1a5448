/*
 * Carries the product page's ids, fixed at construction, and writes them into one JsonObject.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;

/** The product page's params: shop and item ids, the refresh time and the virtual SKU's ids (when set). */
public class RNProductPageParams {
    public final long shopId;
    public final long itemId;
    public final Long refreshTime;
    public final Long vShopId;
    public final Long vItemId;
    public final Long vModelId;

    public RNProductPageParams(long shopId, long itemId, Long refreshTime, Long vShopId, Long vItemId, Long vModelId) {
        this.shopId = shopId;
        this.itemId = itemId;
        this.refreshTime = refreshTime;
        this.vShopId = vShopId;
        this.vItemId = vItemId;
        this.vModelId = vModelId;
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("shopid", shopId);
        json.addProperty("itemid", itemId);
        // Gson stores a null Long as JSON null, so refreshTime and the virtual ids appear as null
        // keys rather than being left out.
        json.addProperty("refreshTime", refreshTime);
        json.addProperty("vShopId", vShopId);
        json.addProperty("vItemId", vItemId);
        json.addProperty("vModelId", vModelId);
        return json;
    }
}
