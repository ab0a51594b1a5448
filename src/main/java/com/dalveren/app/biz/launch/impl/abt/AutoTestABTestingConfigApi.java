/*
 * Forwards each call unchanged to the API it wraps and returns that API's call object, so requests
 * behave exactly as the wrapped API's requests do.
 */
package com.dalveren.app.biz.launch.impl.abt;

import com.dalveren.app.remoteconfig.http.api.ABTestingConfigApi;
import com.dalveren.app.remoteconfig.http.data.ABTestingConfigResponse;

import retrofit2.Call;

/**
 * The A/B testing config API as an auto test run uses it; requests go to the wrapped API.
 */
public final class AutoTestABTestingConfigApi implements ABTestingConfigApi {
    private final ABTestingConfigApi api;

    public AutoTestABTestingConfigApi(ABTestingConfigApi api) {
        this.api = api;
    }

    @Override
    public Call<ABTestingConfigResponse> getConfig(long userId) {
        return api.getConfig(userId);
    }
}
