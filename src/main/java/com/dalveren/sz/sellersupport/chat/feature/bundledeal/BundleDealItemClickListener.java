package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDealItem;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatNavigator;
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingEvents;

/**
 * Handles a tap on one item in a bundle deal. It always sends a tracking event, then opens the
 * product page unless the message has clicks disabled.
 */
public final class BundleDealItemClickListener implements View.OnClickListener {

    public final SZBundleDealView bundleDealView;
    public final ChatMsgBundleDeal bundleDeal;

    public final ChatMsgBundleDealItem bundleDealItem;

    public final ChatMessage2 chatMessage;

    public BundleDealItemClickListener(
            SZBundleDealView bundleDealView,
            ChatMsgBundleDeal bundleDeal,
            ChatMsgBundleDealItem bundleDealItem,
            ChatMessage2 chatMessage
    ) {
        this.bundleDealView = bundleDealView;
        this.bundleDeal = bundleDeal;
        this.bundleDealItem = bundleDealItem;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onClick(View bundleDealItemWidget) {
        SZBundleDealView bundleDealView = this.bundleDealView;
        ChatMsgBundleDeal bundleDeal = this.bundleDeal;
        ChatMsgBundleDealItem bundleDealItem = this.bundleDealItem;
        ChatMessage2 chatMessage = this.chatMessage;

        // Missing shop, deal or item ids are sent as 0 in both the tracking payload and the
        // navigation call.
        long shopId = (bundleDeal.shop_id == null) ? 0L : bundleDeal.shop_id;
        long bundleDealId = (bundleDeal.bundle_deal_id == null) ? 0L : bundleDeal.bundle_deal_id;
        long bundleDealItemId = (bundleDealItem.item_id == null) ? 0L : bundleDealItem.item_id;

        long messageId = chatMessage.messageId;
        String crmActivityId = chatMessage.crmActivityId;

        TrackingEventEntity trackingEvent = new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_items"
        );
        JsonObject trackingContent = new JsonObject();
        trackingContent.addProperty("from_source", "CRM");
        trackingContent.addProperty("message_id", messageId);
        trackingContent.addProperty("shopid", shopId);
        trackingContent.addProperty("itemid", bundleDealItemId);
        trackingContent.addProperty("crm_activity_id", crmActivityId);
        trackingContent.addProperty("bundle_deal_id", bundleDealId);
        // Tracking happens before the clickDisabled check, so taps on a disabled message are still
        // recorded.
        ChatTrackingEvents.sendTrackingEvent(0, trackingContent, trackingEvent);

        if (!chatMessage.clickDisabled) {
            ChatNavigator.openProductPage(
                    (Activity) bundleDealView.getContext(),
                    chatMessage,
                    shopId,
                    bundleDealItemId
            );
        }
    }
}
