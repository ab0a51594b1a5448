/*
 * A single instance reached through INSTANCE; appendContext writes into the caller's JsonObject in
 * place, replacing any earlier values under those two keys.
 */
package com.dalveren.sz.sellersupport.chat.util;

import com.dalveren.sdk.modules.chat.ChatMsgContext;
import com.google.gson.JsonObject;

/** Adds where a message is shown (conversation and shop) to a tracking event's data. */
public final class TrackingParamsHelper {
    public static final TrackingParamsHelper INSTANCE = new TrackingParamsHelper();

    private TrackingParamsHelper() {
    }

    public void appendContext(JsonObject params, ChatMsgContext context) {
        params.addProperty("conversation_id", context.conversationId);
        // The key is chat_shopid, unlike the shopid key that RestockTrackingHelper writes.
        params.addProperty("chat_shopid", context.shopId);
    }
}
