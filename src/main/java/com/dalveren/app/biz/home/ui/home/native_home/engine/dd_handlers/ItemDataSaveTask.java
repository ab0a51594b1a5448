package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.container.rn.api.ProductDetailBridge;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.json.JSONObject;

/**
 * Task that saves brief item data for the detail page, run off the click path by the navigator.
 */
public final class ItemDataSaveTask implements Function0 {

    public final String itemJson;

    public ItemDataSaveTask(String itemJson) {
        this.itemJson = itemJson;
    }

    @Override
    public final Object invoke() {
        String itemDataJson = this.itemJson;
        try {
            // Reads "itemid"; a missing key gives 0.
            long itemId = new JSONObject(itemDataJson).optLong("itemid");
            ProductDetailBridge router = ServiceRouter.instance.get(ProductDetailBridge.class);
            if (router != null) {
                router.setItemData(String.valueOf(itemId), itemDataJson);
            }
            ((StringValueStore) DailyDiscoveryClickHandler.itemDataStoreLazy.getValue()).setStringValue(itemDataJson);
        } catch (Exception e) {
            AppLogger.logError(e);
        }
        return Unit.INSTANCE;
    }
}
