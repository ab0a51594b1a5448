package com.dalveren.app.apm.api;

import com.dalveren.app.network.api.ApiInfo;
import com.dalveren.app.network.api.NetworkApiProvider;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the current network API info on demand; yields null when no provider instance exists or
 * the lookup throws.
 */
public final class ApiInfoFunction implements Function0 {

    public ApiInfoFunction(ShopeeAppInfoProvider provider) {
    }

    @Override
    public final Object invoke() {
        try {
            final ApiInfo info = NetworkApiProvider.get();
            if (info != null) {
                return info.getInfo();
            }
            return null;
        } catch (Throwable it) {
            // Failures are swallowed so the caller only ever sees an info object or null, never an
            // exception.
            it.getMessage();
            return null;
        }
    }
}
