package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.google.gson.JsonObject;
import com.dalveren.app.biz.home.ui.home.native_home.comps.ComponentConfigure;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.NativeHomeTracker;
import com.dalveren.app.commonbiz.baseutils.apprl.helpers.AppRLHelper;
import com.dalveren.navigator.routing.RouteUrl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

/**
 * Callback run with the checkout result; only a true result tracks and navigates, a false one does
 * nothing.
 */
public final class CheckoutCallback implements Function1 {

    public final JSONObject componentData;
    public final JSONObject checkoutData;

    public CheckoutCallback(JSONObject componentData, JSONObject checkoutData) {
        this.componentData = componentData;
        this.checkoutData = checkoutData;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast straight to Boolean, so a null or non-Boolean value throws here.
        if ((Boolean) obj) {
            JSONObject ubtData = componentData.optJSONObject("ubt");
            JSONObject checkoutUbt = ubtData != null ? ubtData.optJSONObject("checkout") : null;
            NativeHomeTracker homeTracker = NativeHomeTracker.instance;
            // Called even when "ubt" or its "checkout" entry is absent, so the tracker receives
            // null in that case.
            homeTracker.tracker.trackUbt(checkoutUbt);
            JSONObject ubtDataForAtc = componentData.optJSONObject("ubt");
            if (ubtDataForAtc != null) {
                // The add-to-cart event is tracked only when "ubt.checkoutATC" is present.
                JSONObject checkoutAtcUbt = ubtDataForAtc.optJSONObject("checkoutATC");
                if (checkoutAtcUbt != null) {
                    homeTracker.tracker.trackUbt(checkoutAtcUbt);
                }
            }
            String actionUrl = checkoutData.optString("actionUrl");
            // Navigation always carries an empty action data object; only the push option comes
            // from the URL.
            JsonObject actionData = new JsonObject();
            Object result;
            try {
                // Parsing is wrapped so a malformed or empty "actionUrl" still navigates, just
                // without route data for the push option.
                result = new RouteUrl(actionUrl);
            } catch (Throwable e) {
                result = kotlin.ResultKt.createFailure(e);
            }
            // A URL that fails to parse gives no route data
            RouteUrl routeUrl = (RouteUrl) (result instanceof kotlin.Result.Failure ? null : result);
            ComponentConfigure.openAppRL(actionUrl, actionData, AppRLHelper.toPushOption(routeUrl != null ? routeUrl.getQueryParams() : null));
        }
        return Unit.INSTANCE;
    }
}
