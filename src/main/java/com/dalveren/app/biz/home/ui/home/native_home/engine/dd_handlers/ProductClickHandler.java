package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.container.rn.api.ProductDetailBridge;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.navigator.options.PushOption;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton handler for product cells: saves brief item data for the detail page, then opens the
 * product link.
 */
public final class ProductClickHandler extends ClickHandlerBase {
    @NotNull
    public static final ProductClickHandler INSTANCE = new ProductClickHandler();

    @NotNull
    public static final Lazy itemDataStoreLazy = LazyKt.lazy(new HomeComponentProvider());

    @Override
    public void handleClick(ViewBase virtualView, JSONObject componentData) {
        if (componentData != null) {
            try {
                JSONObject data2 = componentData.optJSONObject("data");
                // Clicks without "data.product" are dropped silently, with no navigation.
                if (data2 == null) {
                    return;
                }
                JSONObject productData = data2.optJSONObject("product");
                if (productData == null) {
                    return;
                }
                String itemDataJson = componentData.optString("briefDataBridge");
                // An absent "briefDataBridge" yields an empty string, which counts as no item
                // data.
                if (itemDataJson.length() <= 0) {
                    itemDataJson = null;
                }

                if (itemDataJson != null) {
                    // Reads "itemid"; a missing key gives 0, and invalid JSON throws
                    // JSONException, which aborts navigation too.
                    long itemId = new JSONObject(itemDataJson).optLong("itemid");
                    ProductDetailBridge router = ServiceRouter.instance.get(ProductDetailBridge.class);
                    if (router != null) {
                        // The bridge may be unregistered; the data store is still written in that
                        // case.
                        router.setItemData(String.valueOf(itemId), itemDataJson);
                    }

                    ((StringValueStore) itemDataStoreLazy.getValue()).setStringValue(itemDataJson);
                }

                String landingPageRl = productData.optString("actionUrl");
                com.google.gson.Gson data = GsonProvider.getGson();
                String actionUrlData = productData.optString("actionUrlData", "{}");
                JsonObject json = JsonParseUtil.toJsonObject(data, actionUrlData != null ? actionUrlData : "{}");
                PushOption pushOption = buildPushOption(virtualView, componentData);
                String fallbackUrl = productData.optString("fallbackUrl");
                // An empty or absent "fallbackUrl" chooses plain navigation; otherwise the
                // fallback link is passed along.
                boolean isEmpty = fallbackUrl == null || fallbackUrl.length() == 0;
                if (isEmpty) {
                    ComponentConfigure.openAppRL(landingPageRl, json, pushOption);
                } else {
                    ComponentConfigure.openAppRLWithFallback(landingPageRl, fallbackUrl, json, pushOption);
                }
            } catch (JSONException e1) {
                AppLogger.logError(e1);
            }
        }
    }
}
