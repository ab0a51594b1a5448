package com.dalveren.app.container.rn.featuretoggle;

import com.dalveren.app.container.web.api.WebApi;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Tells React Native code that feature toggles changed; does nothing if no WebApi is registered.
 */
public final class FeatureToggleUpdateNotifier implements Function0 {

    @Override
    public final Object invoke() {
        WebApi webApi = ServiceRouter.instance.get(WebApi.class);
        if (webApi != null) {
            // The event name is the contract with the JS side and must match what it listens for;
            // the payload is empty.
            webApi.notifyRNAppEvent("FeatureToggleUpdateV2", "");
        }
        return Unit.INSTANCE;
    }
}
