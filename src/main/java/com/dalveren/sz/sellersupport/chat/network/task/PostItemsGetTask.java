/*
 * Turns a list of item and model id pairs into the JSON body of get_items, keeping the list's
 * order, and reports the chat message id as the request id for the NetworkTask base.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.ProductItemEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.model.End2EndResponse;
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit2.Call;

/** Fetches the products of a cart card (item and model ids); the request id is the message id. */
public class PostItemsGetTask extends NetworkTask<PostItemsGetTask.Params, List<ProductItemEntity>> {

    @Override
    protected Call<End2EndResponse<List<ProductItemEntity>>> request(Params params) {
        // Example: items (11, 2) and (12, 0), not a group, give
        // {"items":[{"itemid":11,"modelid":2},{"itemid":12,"modelid":0}],"is_group":false}. An
        // empty list sends an empty array.
        JsonArray items = new JsonArray();
        for (Item item : params.items) {
            JsonObject json = new JsonObject();
            json.addProperty("itemid", item.itemId);
            json.addProperty("modelid", item.modelId);
            items.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("items", items);
        body.addProperty("is_group", params.isGroup);
        return ChatApiService.get().getItems(body);
    }

    @Override
    protected long requestId(Params params) {
        return params.chatMsgId;
    }

    /**
     * Both ids are written as JSON numbers under itemid and modelid.
     */
    public static class Item {
        public final long itemId;
        public final long modelId;

        public Item(long itemId, long modelId) {
            this.itemId = itemId;
            this.modelId = modelId;
        }
    }

    public static class Params {
        public final boolean isGroup;
        public final long chatMsgId;
        /**
         * Kept as the caller's list, not a copy, and read when request() runs.
         */
        public final List<Item> items;

        public Params(boolean isGroup, long chatMsgId, List<Item> items) {
            this.isGroup = isGroup;
            this.chatMsgId = chatMsgId;
            this.items = items;
        }
    }
}
