package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.HomepageCheckoutHelper;
import com.dalveren.leego.vaf.virtualview.core.ViewBase;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton handler for checkout buttons; hands "data.product.checkout" to the checkout manager
 * and acts only when every level of that path exists.
 */
public final class CheckoutClickHandler extends ClickHandlerBase {
    @NotNull
    public static final CheckoutClickHandler INSTANCE = new CheckoutClickHandler();

    @Override
    public void handleClick(ViewBase virtualView, JSONObject componentData) {
        if (componentData != null) {
            try {
                // Lets the checked JSONException be caught from callees that may still throw it
                if (false) {
                    throw (JSONException) null;
                }
                JSONObject data = componentData.optJSONObject("data");
                if (data != null) {
                    JSONObject product = data.optJSONObject("product");
                    if (product != null) {
                        JSONObject checkout = product.optJSONObject("checkout");
                        if (checkout != null) {
                            // The same checkout object is passed to the callback so the later
                            // navigation reads its "actionUrl".
                            HomepageCheckoutHelper.INSTANCE.requestCheckout(checkout, new CheckoutCallback(componentData, checkout));
                            Unit unit = Unit.INSTANCE;
                        }
                    }
                }
            } catch (JSONException e) {
                AppLogger.logError(e);
            }
        }
    }
}
