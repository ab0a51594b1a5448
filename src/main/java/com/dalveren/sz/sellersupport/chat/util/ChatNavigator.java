package com.dalveren.sz.sellersupport.chat.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.plugins.chatinterface.sellersupport.SellerSupportRouter;
import com.dalveren.protocol.shop.chat.genericmsg.ChatCartItemInfo;
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgShoppingCart;
import com.dalveren.sdk.SdkManager;
import com.dalveren.sdk.modules.chat.ChatMessage2;
import com.dalveren.sdk.modules.ui.navigator.NavigationPath;
import com.dalveren.sz.sellersupport.SellerSupportFeatureProvider;
import com.dalveren.sz.sellersupport.chat.data.entity.VSKUItem;
import com.dalveren.sz.sellersupport.chat.data.params.RNProductPageParams;
import com.dalveren.sz.sellersupport.chat.data.params.RNShopPageParams;

/**
 * 页面跳转工具类
 */
public class ChatNavigator {

    public static void openProductPage(Activity activity, ChatMessage2 msg, long shopId, long itemId) {
        openProductPageWithItem(activity, msg, shopId, itemId, null, null);
    }

    public static void openProductPageWithItem(Activity activity, ChatMessage2 msg, long shopId, long itemId,
                                               Long refreshTime, VSKUItem vskuItem) {
        // Seller support may take over the navigation; otherwise the product page is pushed.
        NavigationPath path = NavigationPath.fromPageName("PRODUCT_PAGE");
        // Without a VSKU item all virtual ids stay null.
        Long vShopId = vskuItem != null ? vskuItem.getVShopId() : null;
        Long vItemId = vskuItem != null ? vskuItem.getVItemId() : null;
        Long vModelId = vskuItem != null ? vskuItem.getVModelId() : null;
        RNProductPageParams params = new RNProductPageParams(shopId, itemId, refreshTime, vShopId, vItemId, vModelId);
        JsonObject paramsJson = params.toJsonObject();
        if (routeToSellerSupport(activity, paramsJson, msg)) {
            return;
        }
        SdkManager.modules().navigator.push(activity, path, paramsJson);
    }

    public static void openProductPageForAccount(Activity activity, ChatMessage2 msg, long shopId, long itemId,
                                                 Long refreshTime, VSKUItem vskuItem) {
        NavigationPath path = NavigationPath.fromPageName("PRODUCT_PAGE");
        // 子账号消息打开子账号商品页
        if (msg != null && msg.fromSubAccount) {
            path = NavigationPath.fromPageName("@shopee-rn/product-page/SUBACCOUNT_PRODUCT_PAGE");
        }

        Long vShopId = vskuItem != null ? vskuItem.getVShopId() : null;
        Long vItemId = vskuItem != null ? vskuItem.getVItemId() : null;
        Long vModelId = vskuItem != null ? vskuItem.getVModelId() : null;
        RNProductPageParams params = new RNProductPageParams(shopId, itemId, refreshTime, vShopId, vItemId, vModelId);
        JsonObject paramsJson = params.toJsonObject();
        if (routeToSellerSupport(activity, paramsJson, msg)) {
            return;
        }
        SdkManager.modules().navigator.push(activity, path, paramsJson);
    }

    public static void openShopPage(Activity activity, long shopId) {
        NavigationPath path = NavigationPath.fromPageName("SHOP_PAGE");
        RNShopPageParams params = new RNShopPageParams(shopId);
        SdkManager.modules().navigator.push(activity, path, params.toJsonObject());
    }

    public static void openCart(Activity activity, long shopId, ChatMsgShoppingCart cartInfo) {
        // A shop id of 0 or no item list means there is nothing to open.
        if (cartInfo == null || cartInfo.chat_cart_item_list == null || shopId == 0) {
            return;
        }
        JsonArray referrerItems = new JsonArray();
        for (int i = 0; i < cartInfo.chat_cart_item_list.size(); i++) {
            JsonObject item = new JsonObject();
            // Every entry carries the shop id, even when the cart item is null.
            item.addProperty("shopid", shopId);
            ChatCartItemInfo cartItem = cartInfo.chat_cart_item_list.get(i);
            if (cartItem != null) {
                // Zero or null ids are left out rather than sent as 0, e.g. group_id 0 adds no
                // item_group_id.
                long group_id = NullSafeLong.longOrZero(cartItem.group_id);
                if (group_id != 0) {
                    // The group id is sent as a string, unlike itemid and modelid.
                    item.addProperty("item_group_id", String.valueOf(group_id));
                }
                long item_id = NullSafeLong.longOrZero(cartItem.item_id);
                if (item_id != 0) {
                    item.addProperty("itemid", item_id);
                }
                long modelId = NullSafeLong.longOrZero(cartItem.model_id);
                if (modelId != 0) {
                    item.addProperty("modelid", modelId);
                }
            }

            referrerItems.add(item);
        }
        JsonObject cartParams = new JsonObject();
        cartParams.add("referrerItems", referrerItems);
        cartParams.addProperty("source", "seller_chat");
        NavigationPath path = NavigationPath.fromPath("/rn/CART");
        SdkManager.modules().navigator.push(activity, path, cartParams);

    }

    public static void openRnPath(Activity activity, String rnPath) {
        // Null or empty paths are ignored.
        if (TextUtils.isEmpty(rnPath)) {
            return;
        }
        NavigationPath path = NavigationPath.fromPath(rnPath);
        SdkManager.modules().navigator.open(activity, path);
    }

    public static void openVoucherTerms(Activity activity, long promotionId, String voucherCode, String signature) {
        // Values are concatenated without URL encoding.
        NavigationPath path = NavigationPath.fromPath("rn/VOUCHER_WALLET_TERMS_AND_CONDITIONS?voucherCode=" + voucherCode + "&promotionid=" + promotionId
                + "&signature=" + signature);
        SdkManager.modules().navigator.open(activity, path);
    }

    /**
     * 带上消息来源交给卖家助手处理跳转，已处理时返回 true
     */
    public static boolean routeToSellerSupport(Activity activity, JsonObject params, ChatMessage2 msg) {
        if (msg == null) {
            return false;
        }
        // Works on a deep copy so the added chatMsgSource never leaks into the caller's params.
        JsonObject copyParams = params.deepCopy();
        // Example: msgType 2 and msgId 5 give "msg_type=2&msg_id=5".
        String chatMsgSource = "msg_type=" + msg.messageType + "&msg_id=" + msg.messageId;
        copyParams.addProperty("chatMsgSource", chatMsgSource);
        ServiceRouter router = ServiceRouter.INSTANCE;
        // Initialised before lookup so the router can resolve the seller support provider.
        SellerSupportFeatureProvider.Companion.init();
        SellerSupportRouter sellerSupport = router.get(SellerSupportRouter.class);
        if (sellerSupport != null) {
            return sellerSupport.handleNavigation(activity, copyParams);
        }
        // False tells the caller to fall back to its own navigation.
        return false;
    }
}
