package com.dalveren.sz.sellersupport.chat.feature.bundledeal;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgBundleDeal;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;
import com.dalveren.sz.sellersupport.chat.util.ChatTrackingEvents;

/**
 * Handles a tap on the bundle deal button. It always tracks the tap, then opens the bundle deal
 * page unless clicks are disabled.
 */
public final class BundleDealButtonClickListener implements View.OnClickListener {

    public final SZBundleDealView bundleDealView;
    public final ChatMsgBundleDeal bundleDeal;

    public final ChatMessage2 chatMessage;

    public BundleDealButtonClickListener(
            SZBundleDealView bundleDealView,
            ChatMsgBundleDeal bundleDeal,
            ChatMessage2 chatMessage
    ) {
        this.bundleDealView = bundleDealView;
        this.bundleDeal = bundleDeal;
        this.chatMessage = chatMessage;
    }

    @Override
    public final void onClick(View bundle_deal_button) {
        SZBundleDealView bundleDealView = this.bundleDealView;
        ChatMsgBundleDeal bundleDeal = this.bundleDeal;
        ChatMessage2 chatMessage = this.chatMessage;

        long shopId = (bundleDeal.shop_id == null) ? 0L : bundleDeal.shop_id;
        long bundleDealId = (bundleDeal.bundle_deal_id == null) ? 0L : bundleDeal.bundle_deal_id;

        long messageId = chatMessage.messageId;
        String crmActivityId = chatMessage.crmActivityId;

        TrackingEventEntity trackingEvent = new TrackingEventEntity(
                "chat_window",
                "click",
                "bundle_deal_button"
        );
        JsonObject trackingContent = new JsonObject();
        trackingContent.addProperty("from_source", "CRM");
        trackingContent.addProperty("message_id", messageId);
        trackingContent.addProperty("shopid", shopId);
        trackingContent.addProperty("crm_activity_id", crmActivityId);
        trackingContent.addProperty("bundle_deal_id", bundleDealId);
        // This is sent even when the navigation below is skipped, so disabled messages still
        // report the tap.
        ChatTrackingEvents.sendTrackingEvent(0, trackingContent, trackingEvent);

        if (!chatMessage.clickDisabled) {
            Activity activity = (Activity) bundleDealView.getContext();
            // The deal id is appended to the path. A missing id becomes 0, so the page is opened
            // with bundleDealId 0.
            NavigationPath navigationPath = NavigationPath.parse(
                    "rn/BUNDLE_DEAL_PAGE?bundleDealId.i=" + bundleDealId
            );
            ShopeeSdk.getInstance().navigator.navigate(activity, navigationPath);
        }
    }
}
