/*
 * Sends the user, brand, model and OS version as query parameters.
 */
package com.dalveren.app.remoteconfig.http.api;

import com.dalveren.app.remoteconfig.http.data.FeatureToggleResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/** The feature-toggle API, relative to the Retrofit client's base URL. */
public interface FeatureToggleApi {
    /**
     * Retrofit leaves out any query parameter whose value is null, so a null userId sends no
     * userid.
     */
    @GET("api/v4/feature_toggles")
    Call<FeatureToggleResponse> getFeatureToggles(@Query("userid") Long userId, @Query("brand_name") String brandName,
            @Query("model") String model, @Query("os_version") String osVersion);
}
