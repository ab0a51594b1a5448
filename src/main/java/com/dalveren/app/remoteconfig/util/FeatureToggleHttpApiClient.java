package com.dalveren.app.remoteconfig.util;

import com.dalveren.app.remoteconfig.http.api.FeatureToggleApi;
import com.dalveren.app.remoteconfig.http.api.FeatureToggleRetrofitApi;
import com.dalveren.app.remoteconfig.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.Retrofit;

/**
 * Retrofit-backed implementation of FeatureToggleApi.
 */
public final class FeatureToggleHttpApiClient implements FeatureToggleApi {
    public final FeatureToggleRetrofitApi api;

    public FeatureToggleHttpApiClient(Retrofit retrofit) {
        this.api = retrofit.create(FeatureToggleRetrofitApi.class);
    }

    @Override // com.dalveren.app.remoteconfig.http.api.FeatureToggleApi
    public Call<FeatureToggleResponse> getFeatureToggles(@retrofit2.http.Query("userid") Long userId,
            @retrofit2.http.Query("brand_name") String brandName, @retrofit2.http.Query("model") String model,
            @retrofit2.http.Query("os_version") String osVersion) {
        // Only userId is forwarded to the request; brand, model and OS version are not passed on.
        return this.api.getFeatureToggles(userId);
    }
}
