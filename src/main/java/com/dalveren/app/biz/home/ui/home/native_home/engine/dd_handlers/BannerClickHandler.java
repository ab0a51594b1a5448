package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.infra.GsonProvider;
import com.dalveren.app.infra.utils.apm.utils.JsonParseUtil;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;
import com.dalveren.sdk.modules.app.datastore.AppDataStore;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton click handler for banner cells: records the clicked banner id with a timestamp in the
 * data store, then opens the banner's action link.
 */
public final class BannerClickHandler extends ClickHandlerBase {
    @NotNull
    public static final BannerClickHandler INSTANCE = new BannerClickHandler();

    @Override
    public void handleClick(ViewBase virtualView, JSONObject componentData) {
        if (componentData == null) {
            return;
        }
        try {
            // Lets the checked JSONException be caught from callees that may still throw it
            if (false) {
                throw (JSONException) null;
            }
            int bannerId = componentData.optInt("banner_id");
            // Builds a small JSON text such as {"id": 42, "save_time": 1700000000000} by hand; a
            // missing "banner_id" gives 0, not an absent key.
            String jsonSaveBannerId = StringsKt.trimMargin("\n                                {\n                                    \"id\": " + bannerId + ",\n                                    \"save_time\": " + System.currentTimeMillis() + "\n                                }\n                                ", "|");

            AppDataStore valueStore = (AppDataStore) getDataStoreLazy().getValue();
            // Written before navigation so the stored id is in place by the time the opened page
            // reads it; each click overwrites the previous entry.
            valueStore.putString("middle_page_track_banner_id", jsonSaveBannerId);

            String action = componentData.optString("action");
            com.google.gson.Gson gson = GsonProvider.getGson();
            // A missing "actionUrlData" falls back to "{}", so the parser always gets a JSON
            // object text.
            String actionUrlData = componentData.optString("actionUrlData", "{}");
            ComponentConfigure.openAppRL(action, JsonParseUtil.toJsonObject(gson, actionUrlData != null ? actionUrlData : "{}"), buildPushOption(virtualView, componentData));
        } catch (JSONException e) {
            AppLogger.logError(e);
        }
    }
}
