package com.dalveren.sz.sellersupport.chat.util;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.sdk.modules.chat.ChatErrorReporter;
import com.dalveren.sdk.modules.chat.ChatModule;
import com.dalveren.sdk.modules.chat.ChatMsgContext;
import com.dalveren.sz.sellersupport.chat.data.entity.TrackingEventEntity;

public class ChatTrackingEvents {

    /**
     * The cart button event is always logged against the chat window page.
     */
    public static void trackCartClick(long messageId, long shopId, String crmActivityId, JsonArray itemIds, String biParams) {
        String FROM_SOURCE = "from_source";
        String MESSAGE_ID = "message_id";
        String SHOP_ID = "shopid";
        String CRM_ACTIVITY_ID = "crm_activity_id";
        String CHAT_WINDOW = "chat_window";
        String CLICK = "click";
        String CART_BUTTON = "cart_button";
        String AB_TEST = "ab_test";
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(CHAT_WINDOW, CLICK, CART_BUTTON);
        String ITEM_ID = "itemid";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FROM_SOURCE, "CRM");
        jsonObject.addProperty(MESSAGE_ID, messageId);
        jsonObject.addProperty(SHOP_ID, shopId);
        jsonObject.addProperty(CRM_ACTIVITY_ID, crmActivityId);
        jsonObject.addProperty(AB_TEST, biParams);
        // The item id array is stored under "itemid".
        jsonObject.add(ITEM_ID, itemIds);
        sendTrackingEvent(0, jsonObject, trackingEventEntity);
    }

    public static void trackProductClick(long msgId, boolean useful, long shopid, long itemid,
            String crmActivityId, String abTest, String productType, @NonNull ChatMsgContext msgContent) {
        String FROM_SOURCE = "from_source";
        String MESSAGE_ID = "message_id";
        String SHOP_ID = "shopid";
        String ITEM_ID = "itemid";
        String CRM_ACTIVITY_ID = "crm_activity_id";
        String CHAT_WINDOW = "chat_window";
        String CLICK = "click";
        String PRODUCT = "product";
        String AB_TEST = "ab_test";
        String PRODUCT_TYPE = "product_type";
        // The page type comes from the message context, not a fixed chat window.
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(msgContent.pageType, CLICK, PRODUCT);
        String IS_READ = "is_read";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FROM_SOURCE, "CRM");
        jsonObject.addProperty(MESSAGE_ID, msgId);
        // Records whether the message was read under "is_read".
        jsonObject.addProperty(IS_READ, useful);
        jsonObject.addProperty(SHOP_ID, shopid);
        jsonObject.addProperty(ITEM_ID, itemid);
        jsonObject.addProperty(CRM_ACTIVITY_ID, crmActivityId);
        jsonObject.addProperty(AB_TEST, abTest);
        jsonObject.addProperty(PRODUCT_TYPE, productType);
        try {
            // Context or sending failures are logged and reported, never thrown to the click
            // handler.
            TrackingParamsHelper.INSTANCE.appendContext(jsonObject, msgContent);
            sendTrackingEvent(0, jsonObject, trackingEventEntity);
        } catch (Throwable t) {
            AppLogger.logError(t);
            try {
                ChatModule chat = ChatModule.getInstance();
                if (chat != null) {
                    ChatErrorReporter reporter = chat.errorReporter;
                    if (reporter != null) {
                        reporter.report(t);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    public static void trackCartProductClick(long msgId, long shopid, long itemid, String crmActivityId, String abTest, @NonNull ChatMsgContext msgContent) {
        String FROM_SOURCE = "from_source";
        String MESSAGE_ID = "message_id";
        String SHOP_ID = "shopid";
        String ITEM_ID = "itemid";
        String CRM_ACTIVITY_ID = "crm_activity_id";
        String CLICK = "click";
        String CART_PRODUCT = "cart_product";
        String AB_TEST = "ab_test";
        // Page type comes from the message context.
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(msgContent.pageType, CLICK, CART_PRODUCT);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FROM_SOURCE, "CRM");
        jsonObject.addProperty(MESSAGE_ID, msgId);
        jsonObject.addProperty(SHOP_ID, shopid);
        jsonObject.addProperty(ITEM_ID, itemid);
        jsonObject.addProperty(CRM_ACTIVITY_ID, crmActivityId);
        jsonObject.addProperty(AB_TEST, abTest);
        try {
            // Failures here are swallowed after logging and reporting.
            TrackingParamsHelper.INSTANCE.appendContext(jsonObject, msgContent);
            sendTrackingEvent(0, jsonObject, trackingEventEntity);
        } catch (Throwable t) {
            AppLogger.logError(t);
            try {
                ChatModule chat = ChatModule.getInstance();
                if (chat != null) {
                    ChatErrorReporter reporter = chat.errorReporter;
                    if (reporter != null) {
                        reporter.report(t);
                    }
                }
            } catch (Exception e) {
                AppLogger.logError(e);
            }
        }
    }

    public static void trackClaimClick(long messageId, long promotionId, long shopId, String crmActivityId) {
        String FROM_SOURCE = "from_source";
        String MESSAGE_ID = "message_id";
        String SHOP_ID = "shopid";
        String PROMOTION_ID = "promotion_id";
        String CRM_ACTIVITY_ID = "crm_activity_id";
        String CHAT_WINDOW = "chat_window";
        String CLICK = "click";
        String CLAIM_BUTTON = "claim_button";
        // The claim event is always logged against the chat window page.
        TrackingEventEntity trackingEventEntity = new TrackingEventEntity(CHAT_WINDOW, CLICK, CLAIM_BUTTON);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty(FROM_SOURCE, "CRM");
        jsonObject.addProperty(MESSAGE_ID, messageId);
        jsonObject.addProperty(PROMOTION_ID, promotionId);
        jsonObject.addProperty(SHOP_ID, shopId);
        jsonObject.addProperty(CRM_ACTIVITY_ID, crmActivityId);
        sendTrackingEvent(0, jsonObject, trackingEventEntity);
    }


    /**
     * Builds and logs the event on a background task so callers do not block.
     */
    public static void sendTrackingEvent(int usageId, JsonObject sendMsgParams, TrackingEventEntity entity) {
        bolts.Task.callInBackground(new TrackingEventTask(usageId, sendMsgParams, entity));
    }
}
