/*
 * Turns Params into the JSON body of get_order_info and reports the chat message id as the request
 * id; the NetworkTask base drives both overrides.
 */
package com.dalveren.sz.sellersupport.chat.network.task;

import com.dalveren.sz.sellersupport.chat.data.entity.OrderInfoEntity;
import com.dalveren.sz.sellersupport.chat.network.executor.NetworkTask;
import com.dalveren.sz.sellersupport.chat.network.model.End2EndResponse;
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService;
import com.google.gson.JsonObject;

import retrofit2.Call;

/** Fetches the order of an order reminder card; the request id is the message id. */
public class GetOrderInfoTask extends NetworkTask<GetOrderInfoTask.Params, OrderInfoEntity> {

    @Override
    protected Call<End2EndResponse<OrderInfoEntity>> request(Params params) {
        // Key spellings are not uniform: shopid and orderid have no underscore while is_group has
        // one. The longs go out as JSON numbers.
        JsonObject body = new JsonObject();
        body.addProperty("shopid", params.shopId);
        body.addProperty("orderid", params.orderId);
        body.addProperty("is_group", params.isGroup);
        return ChatApiService.get().getOrderInfo(body);
    }

    @Override
    protected long requestId(Params params) {
        return params.chatMsgId;
    }

    /**
     * shopId, orderId and isGroup go into the body; chatMsgId only identifies the request.
     */
    public static class Params {
        public final long shopId;
        public final long orderId;
        public final boolean isGroup;
        public final long chatMsgId;

        public Params(long shopId, long orderId, boolean isGroup, long chatMsgId) {
            this.shopId = shopId;
            this.orderId = orderId;
            this.isGroup = isGroup;
            this.chatMsgId = chatMsgId;
        }
    }
}
