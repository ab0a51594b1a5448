/*
 * Carries a shop id and writes it into a JsonObject under the single key shopid.
 */
package com.dalveren.sz.sellersupport.chat.data.params;

import com.google.gson.JsonObject;

/** The shop page's params: the shop id. */
public class RNShopPageParams {
    public final long shopId;

    public RNShopPageParams(long shopId) {
        this.shopId = shopId;
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("shopid", shopId);
        return json;
    }
}
