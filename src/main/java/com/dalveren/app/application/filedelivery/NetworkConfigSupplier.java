package com.dalveren.app.application.filedelivery;

import com.dalveren.app.network.api.ApiInfo;
import com.dalveren.app.network.api.NetworkApiProvider;

import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;

/**
 * Supplies the network config, or null when no API info has been registered yet.
 */
public final class NetworkConfigSupplier implements Function0<OkHttpClient> {

    @Override
    public final OkHttpClient invoke() {
        ApiInfo apiInfo = NetworkApiProvider.getApiInfo();
        // The API provider may not be ready at this point, so null is passed through to the
        // caller.
        if (apiInfo != null) {
            return apiInfo.getOkHttpClient();
        } else {
            return null;
        }
    }
}
